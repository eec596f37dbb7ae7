/*
 * Stores the music player's settings and lists in one private SharedPreferences file, with save
 * and load methods in pairs that share key names. Settings objects are flattened field by field
 * into typed entries. Id lists, search queries and equalizer bands are each joined into a single
 * delimited string and split again on load. Each save ends with apply(), so the disk write happens
 * in the background while later reads in the same process already see the new values. Loads return
 * fixed defaults for absent keys.
 */
package z.l

import android.content.Context
import android.content.SharedPreferences

/**
 * 设置管理器
 */
class SettingsManager(context: Context) {
    /**
     * Public, so outside code can read or write any key here, including the ones these methods
     * use.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(
        "music_player_settings", Context.MODE_PRIVATE
    )
    
    /**
     * 保存播放设置
     */
    fun savePlaybackSettings(settings: PlaybackSettings) {
        prefs.edit().apply {
            // Enums are stored by their constant name; on load, valueOf throws
            // IllegalArgumentException for a stored name with no matching constant, so stored
            // names must keep matching PlayMode, Theme, ThemeColor, AnimationSpeed and
            // AlbumArtSize.
            putString("play_mode", settings.playMode.name)
            putBoolean("remember_position", settings.rememberPosition)
            putBoolean("auto_play_next", settings.autoPlayNext)
            putInt("fade_in_duration", settings.fadeInDuration)
            putInt("fade_out_duration", settings.fadeOutDuration)
            putInt("crossfade_duration", settings.crossfadeDuration)
            putBoolean("gapless_playback", settings.gaplessPlayback)
            putFloat("playback_speed", settings.playbackSpeed)
            putBoolean("equalizer_enabled", settings.equalizerEnabled)
            putBoolean("bass_boost_enabled", settings.bassBoostEnabled)
            putInt("bass_boost_strength", settings.bassBoostStrength)
            putBoolean("virtualizer_enabled", settings.virtualizerEnabled)
            putInt("virtualizer_strength", settings.virtualizerStrength)
            putBoolean("volume_normalization", settings.volumeNormalization)
            putBoolean("replay_gain_enabled", settings.replayGainEnabled)
            putFloat("replay_gain_preamp", settings.replayGainPreamp)
            apply()
        }
    }
    
    /**
     * 加载播放设置
     */
    fun loadPlaybackSettings(): PlaybackSettings {
        // Every field falls back to its own default when its key was never written, so a fresh
        // install gets SEQUENCE mode, 1000 ms fades, 2000 ms crossfade, speed 1.0 and every audio
        // effect off.
        return PlaybackSettings(
            playMode = PlayMode.valueOf(prefs.getString("play_mode", PlayMode.SEQUENCE.name) ?: PlayMode.SEQUENCE.name),
            rememberPosition = prefs.getBoolean("remember_position", true),
            autoPlayNext = prefs.getBoolean("auto_play_next", true),
            fadeInDuration = prefs.getInt("fade_in_duration", 1000),
            fadeOutDuration = prefs.getInt("fade_out_duration", 1000),
            crossfadeDuration = prefs.getInt("crossfade_duration", 2000),
            gaplessPlayback = prefs.getBoolean("gapless_playback", true),
            playbackSpeed = prefs.getFloat("playback_speed", 1.0f),
            equalizerEnabled = prefs.getBoolean("equalizer_enabled", false),
            bassBoostEnabled = prefs.getBoolean("bass_boost_enabled", false),
            bassBoostStrength = prefs.getInt("bass_boost_strength", 0),
            virtualizerEnabled = prefs.getBoolean("virtualizer_enabled", false),
            virtualizerStrength = prefs.getInt("virtualizer_strength", 0),
            volumeNormalization = prefs.getBoolean("volume_normalization", false),
            replayGainEnabled = prefs.getBoolean("replay_gain_enabled", false),
            replayGainPreamp = prefs.getFloat("replay_gain_preamp", 0f)
        )
    }
    
    /**
     * 保存UI设置
     */
    fun saveUISettings(settings: UISettings) {
        prefs.edit().apply {
            putString("theme", settings.theme.name)
            putString("theme_color", settings.themeColor.name)
            putBoolean("show_lyrics", settings.showLyrics)
            putBoolean("show_visualizer", settings.showVisualizer)
            putBoolean("album_art_background", settings.albumArtBackground)
            putBoolean("rotate_album_art", settings.rotateAlbumArt)
            putBoolean("show_vinyl_center_dot", settings.showVinylCenterDot)
            putInt("blur_strength", settings.blurStrength)
            putBoolean("animation_enabled", settings.animationEnabled)
            putString("animation_speed", settings.animationSpeed.name)
            putString("album_art_size", settings.albumArtSize.name)
            putFloat("font_scale", settings.fontScale)
            putFloat("density", settings.density)
            // These two keys are shared with saveSleepTimer, so whichever of the two methods runs
            // last decides the stored timer values.
            putBoolean("sleep_timer_enabled", settings.sleepTimerEnabled)
            putInt("sleep_timer_minutes", settings.sleepTimerMinutes)
            putBoolean("show_song_index", settings.showSongIndex)
            putBoolean("enable_media_buttons", settings.enableMediaButtons)
            apply()
        }
    }
    
    /**
     * 加载UI设置
     */
    fun loadUISettings(): UISettings {
        // The null fallback after each getString covers a null return, so valueOf always receives
        // a non-null name.
        return UISettings(
            theme = Theme.valueOf(prefs.getString("theme", Theme.SYSTEM.name) ?: Theme.SYSTEM.name),
            themeColor = ThemeColor.valueOf(prefs.getString("theme_color", ThemeColor.DEFAULT.name) ?: ThemeColor.DEFAULT.name),
            showLyrics = prefs.getBoolean("show_lyrics", true),
            showVisualizer = prefs.getBoolean("show_visualizer", true),
            albumArtBackground = prefs.getBoolean("album_art_background", true),
            rotateAlbumArt = prefs.getBoolean("rotate_album_art", true),
            showVinylCenterDot = prefs.getBoolean("show_vinyl_center_dot", true),
            blurStrength = prefs.getInt("blur_strength", 10),
            animationEnabled = prefs.getBoolean("animation_enabled", true),
            animationSpeed = AnimationSpeed.valueOf(prefs.getString("animation_speed", AnimationSpeed.NORMAL.name) ?: AnimationSpeed.NORMAL.name),
            albumArtSize = AlbumArtSize.valueOf(prefs.getString("album_art_size", AlbumArtSize.MEDIUM.name) ?: AlbumArtSize.MEDIUM.name),
            fontScale = prefs.getFloat("font_scale", 1.0f),
            density = prefs.getFloat("density", 1.0f),
            sleepTimerEnabled = prefs.getBoolean("sleep_timer_enabled", false),
            sleepTimerMinutes = prefs.getInt("sleep_timer_minutes", 30),
            showSongIndex = prefs.getBoolean("show_song_index", true),
            enableMediaButtons = prefs.getBoolean("enable_media_buttons", true)
        )
    }
    
    /**
     * 保存播放历史
     */
    fun savePlayHistory(musicId: Long, position: Int) {
        // All three values go into one editor and one apply(), so they are committed together.
        prefs.edit().apply {
            putLong("last_played_music_id", musicId)
            putInt("last_played_position", position)
            putLong("last_played_time", System.currentTimeMillis())
            apply()
        }
    }
    
    /**
     * 加载播放历史
     */
    fun loadPlayHistory(): Pair<Long, Int> {
        // The id defaults to -1 when no history was ever saved, and the position defaults to 0.
        return Pair(
            prefs.getLong("last_played_music_id", -1),
            prefs.getInt("last_played_position", 0)
        )
    }
    
    /**
     * 保存播放列表
     */
    fun savePlaylist(musicIds: List<Long>) {
        prefs.edit().apply {
            // Ids are joined with commas, e.g. [3, 7] becomes "3,7"; an empty list stores "",
            // which loadPlaylist returns as an empty list.
            putString("playlist", musicIds.joinToString(","))
            apply()
        }
    }
    
    /**
     * 加载播放列表
     */
    fun loadPlaylist(): List<Long> {
        val playlistString = prefs.getString("playlist", "")
        return if (!playlistString.isNullOrEmpty()) {
            // mapNotNull drops any piece that does not parse as a Long, e.g. "3,,7" loads as [3,
            // 7].
            playlistString.split(",").mapNotNull { it.toLongOrNull() }
        } else {
            emptyList()
        }
    }
    
    /**
     * 保存收藏列表
     */
    fun saveFavorites(musicIds: List<Long>) {
        prefs.edit().apply {
            putString("favorites", musicIds.joinToString(","))
            apply()
        }
    }
    
    /**
     * 加载收藏列表
     */
    fun loadFavorites(): List<Long> {
        val favoritesString = prefs.getString("favorites", "")
        return if (!favoritesString.isNullOrEmpty()) {
            // Same comma format and parsing as loadPlaylist, but under the "favorites" key.
            favoritesString.split(",").mapNotNull { it.toLongOrNull() }
        } else {
            emptyList()
        }
    }
    
    /**
     * 保存播放次数
     */
    fun savePlayCount(musicId: Long, count: Int) {
        prefs.edit().apply {
            // Each song gets its own key built from its id, e.g. id 42 uses "play_count_42".
            // Counts are not summed here: the value replaces whatever was stored before.
            putInt("play_count_$musicId", count)
            apply()
        }
    }
    
    /**
     * 加载播放次数
     */
    fun loadPlayCount(musicId: Long): Int {
        // Returns 0 for a song that has no stored count.
        return prefs.getInt("play_count_$musicId", 0)
    }
    
    /**
     * 保存最近播放列表
     */
    fun saveRecentSongs(musicIds: List<Long>) {
        prefs.edit().apply {
            // Only the first 50 ids in list order are kept, e.g. a list of 60 ids stores ids 1 to
            // 50.
            putString("recent_songs", musicIds.take(50).joinToString(","))
            apply()
        }
    }
    
    /**
     * 加载最近播放列表
     */
    fun loadRecentSongs(): List<Long> {
        val recentString = prefs.getString("recent_songs", "")
        return if (!recentString.isNullOrEmpty()) {
            // Same parsing as loadPlaylist, so at most the 50 ids saved come back.
            recentString.split(",").mapNotNull { it.toLongOrNull() }
        } else {
            emptyList()
        }
    }
    
    /**
     * 保存搜索历史
     */
    fun saveSearchHistory(queries: List<String>) {
        prefs.edit().apply {
            // Keeps the first 20 queries, joined with "|". Loading splits on every "|", so a query
            // that contains that character comes back as several entries.
            putString("search_history", queries.take(20).joinToString("|"))
            apply()
        }
    }
    
    /**
     * 加载搜索历史
     */
    fun loadSearchHistory(): List<String> {
        val historyString = prefs.getString("search_history", "")
        return if (!historyString.isNullOrEmpty()) {
            // Pieces are returned as they are, with nothing dropped or trimmed, e.g. "rock|jazz"
            // loads as ["rock", "jazz"].
            historyString.split("|")
        } else {
            emptyList()
        }
    }
    
    /**
     * 保存均衡器设置
     */
    fun saveEqualizerSettings(bands: Map<Int, Int>) {
        // Each band becomes "key:value", joined with commas, e.g. {0=300, 1=-150} becomes
        // "0:300,1:-150".
        val bandsString = bands.entries.joinToString(",") { "${it.key}:${it.value}" }
        prefs.edit().putString("equalizer_bands", bandsString).apply()
    }
    
    /**
     * 加载均衡器设置
     */
    fun loadEqualizerSettings(): Map<Int, Int> {
        val bandsString = prefs.getString("equalizer_bands", "")
        return if (!bandsString.isNullOrEmpty()) {
            // associate builds the map in string order, so if a band key appears twice the later
            // value wins.
            bandsString.split(",").associate {
                val parts = it.split(":")
                // e.g. "1:-150" splits into "1" and "-150" and becomes 1 to -150. toInt throws
                // NumberFormatException on a piece that is not a whole number.
                parts[0].toInt() to parts[1].toInt()
            }
        } else {
            emptyMap()
        }
    }
    
    /**
     * 保存睡眠定时器
     */
    fun saveSleepTimer(minutes: Int, enabled: Boolean) {
        prefs.edit().apply {
            // These keys are the same ones used by saveUISettings and loadUISettings, so a timer
            // saved here shows up in the next loadUISettings result.
            putInt("sleep_timer_minutes", minutes)
            putBoolean("sleep_timer_enabled", enabled)
            apply()
        }
    }
    
    /**
     * 加载睡眠定时器
     */
    fun loadSleepTimer(): Pair<Int, Boolean> {
        // The defaults, 30 minutes and disabled, match the ones in loadUISettings.
        return Pair(
            prefs.getInt("sleep_timer_minutes", 30),
            prefs.getBoolean("sleep_timer_enabled", false)
        )
    }
}
