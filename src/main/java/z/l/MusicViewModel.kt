/*
 * Keeps the song library, favorites, playlist, settings and one MediaPlayer, and exposes them as
 * Compose state for the screens. Songs come from the MediaStore query in loadMusic. playMusic
 * fixes a queue of ids, and play opens, starts and counts the song. next, previous and completion
 * step through that queue. A main-thread Handler drives a 500 ms position ticker and the sleep
 * timer, and both are dropped in onCleared.
 */
package z.l

import android.app.Application
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import java.io.File

/**
 * 歌曲、收藏、播放列表、设置与播放状态。每次改动都通过 SettingsManager 保存，启动时从中读回。
 */
class MusicViewModel(application: Application) : AndroidViewModel(application) {
    private val settingsManager = SettingsManager(application)
    /**
     * Main looper, so the ticker and sleep timer write Compose state on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null

    // The list that the current song was played from; next and previous step through it.
    private var queue: List<Long> = emptyList()
    /**
     * -1 means no song; because this is state, currentMusic recomputes for its readers.
     */
    private var currentId by mutableStateOf(-1L)

    /**
     * Always replaced with a new list, using copy for single-song changes, so readers recompose.
     */
    var musicList by mutableStateOf(emptyList<MusicItem>())
        private set
    var playlistIds by mutableStateOf(settingsManager.loadPlaylist())
        private set
    var playbackSettings by mutableStateOf(settingsManager.loadPlaybackSettings())
        private set

    // No countdown survives a restart, so the timer starts off whatever was saved.
    var uiSettings by mutableStateOf(settingsManager.loadUISettings().copy(sleepTimerEnabled = false))
        private set
    var searchQuery by mutableStateOf("")
    /**
     * Most recent first with no repeats, as submitSearch keeps it.
     */
    var searchHistory = settingsManager.loadSearchHistory()
        private set
    var isPlaying by mutableStateOf(false)
        private set
    /**
     * Milliseconds into the current song, refreshed every 500 ms by ticker while playing.
     */
    var position by mutableStateOf(0)
        private set
    var lyrics by mutableStateOf(emptyList<LyricsItem>())
        private set

    // PortraitLayout has no setters for these flags, so it sets them here.
    var showSearchBar by mutableStateOf(false)
    var showSettings by mutableStateOf(false)
    var showMenu by mutableStateOf(false)
    var showSleepTimerDialog by mutableStateOf(false)
    var showSleepTimerCustomDialog by mutableStateOf(false)

    /**
     * Looked up by id on each read, so favorite and play count changes show. It is null before any
     * song and when the song has left the list.
     */
    val currentMusic: MusicItem? get() = musicList.find { it.id == currentId }
    /**
     * Keeps playlist order; ids with no matching song are skipped here but stay saved.
     */
    val playlist: List<MusicItem> get() = playlistIds.mapNotNull { id -> musicList.find { it.id == id } }
    /**
     * groupBy keeps first-seen order, so albums follow the title sort. Title and artist come from
     * the album's first song, e.g. two songs with albumId 7 give Album(7, …, songCount = 2).
     */
    val albums: List<Album>
        get() = musicList.groupBy { it.albumId }.map { (id, songs) -> Album(id, songs[0].album, songs[0].artist, songs.size) }

    /** 艺术家及其歌曲数。 */
    val artists: List<Pair<String, Int>> get() = musicList.groupBy { it.artist }.map { it.key to it.value.size }

    /**
     * Reposts itself only while isPlaying; after pause it runs at most once more and stops.
     */
    private val ticker = object : Runnable {
        override fun run() {
            position = player?.currentPosition ?: 0
            if (isPlaying) handler.postDelayed(this, 500)
        }
    }
    /**
     * Fires once after the chosen delay; cancelSleepTimer then clears the enabled flag and saves
     * it.
     */
    private val sleepTimer = Runnable {
        pause()
        cancelSleepTimer()
    }

    /**
     * 从媒体库读取歌曲，按标题排序；记忆播放位置开启时，上次播放的歌曲与位置成为当前歌曲。
     */
    fun loadMusic() {
        val favorites = settingsManager.loadFavorites().toSet()
        val songs = mutableListOf<MusicItem>()
        // The cursor is read by column index, so this order must match indexes 0 to 7 below.
        val projection = arrayOf(
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATA
        )
        // Skips rows whose IS_MUSIC is 0 and sorts by title; a null cursor leaves musicList empty.
        getApplication<Application>().contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
            "${MediaStore.Audio.Media.IS_MUSIC} != ?", arrayOf("0"), MediaStore.Audio.Media.TITLE
        )?.use { c ->
            while (c.moveToNext()) {
                val id = c.getLong(0)
                // index is songs.size + 1, so the first song gets 1.
                songs += MusicItem(
                    id, c.getString(1), c.getString(2), c.getString(3), c.getLong(4), c.getLong(5),
                    c.getLong(6), c.getString(7), songs.size + 1, settingsManager.loadPlayCount(id), id in favorites
                )
            }
        }
        musicList = songs
        // Runs only before any player exists, so a later reload never interrupts playback. The
        // restored song opens paused at its saved position, with the whole library as its queue.
        if (player == null && playbackSettings.rememberPosition) {
            val (id, position) = settingsManager.loadPlayHistory()
            songs.find { it.id == id }?.let {
                queue = songs.map { song -> song.id }
                open(it, position)
            }
        }
    }

    /** 专辑封面的文件路径，没有时为 null。 */
    fun getAlbumCoverPath(albumId: Long): String? = getApplication<Application>().contentResolver.query(
        MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Audio.Albums.ALBUM_ART),
        "${MediaStore.Audio.Albums._ID} = ?", arrayOf(albumId.toString()), null
    )?.use { if (it.moveToFirst()) it.getString(0) else null }

    /** 标题、艺术家或专辑含有 query 的歌曲；query 为空时为全部歌曲。 */
    fun search(query: String): List<MusicItem> = musicList.filter {
        // contains("") is true, so an empty query returns every song; matching ignores case.
        listOf(it.title, it.artist, it.album).any { text -> text.contains(query, ignoreCase = true) }
    }

    /** 把当前搜索词放到搜索历史最前面并保存。 */
    fun submitSearch() {
        val query = searchQuery.trim()
        if (query.isEmpty()) return
        // Moves the term to the front without repeats: ["a", "b"] plus "b" becomes ["b", "a"].
        searchHistory = listOf(query) + (searchHistory - query)
        settingsManager.saveSearchHistory(searchHistory)
    }

    fun toggleFavorite(music: MusicItem) {
        musicList = musicList.map { if (it.id == music.id) it.copy(isFavorite = !it.isFavorite) else it }
        // Saves the full set of favorite ids, not just the changed one.
        settingsManager.saveFavorites(musicList.filter { it.isFavorite }.map { it.id })
    }

    fun addToPlaylist(music: MusicItem) {
        if (music.id in playlistIds) return
        playlistIds = playlistIds + music.id
        settingsManager.savePlaylist(playlistIds)
    }

    fun removeFromPlaylist(music: MusicItem) {
        playlistIds = playlistIds - music.id
        settingsManager.savePlaylist(playlistIds)
    }

    /** 从 from 列表中播放 music；下一首与上一首沿这个列表。 */
    fun playMusic(music: MusicItem, from: List<MusicItem>) {
        // A snapshot of ids, so later changes to from do not change the queue.
        queue = from.map { it.id }
        play(music)
    }

    private fun play(music: MusicItem) {
        // open leaves the player paused at 0, and resume then starts it.
        open(music, 0)
        resume()
        val count = settingsManager.loadPlayCount(music.id) + 1
        settingsManager.savePlayCount(music.id, count)
        musicList = musicList.map { if (it.id == music.id) it.copy(playCount = count) else it }
        // Moves this id to the front of the recent songs without repeats, as with search history.
        settingsManager.saveRecentSongs(listOf(music.id) + (settingsManager.loadRecentSongs() - music.id))
        settingsManager.savePlayHistory(music.id, 0)
    }

    private fun open(music: MusicItem, startAt: Int) {
        // The previous player is released first, so only one holds audio resources.
        player?.release()
        player = MediaPlayer().apply {
            setDataSource(music.path)
            prepare()
            seekTo(startAt)
            setOnCompletionListener { onCompletion() }
        }
        isPlaying = false
        currentId = music.id
        position = startAt
        // Replaces the extension: "/m/a.mp3" looks for "/m/a.lrc", and a path without a dot gets
        // ".lrc" appended.
        val lrc = File(music.path.substringBeforeLast('.') + ".lrc")
        lyrics = if (lrc.isFile) LyricsItem.parse(lrc.readText()) else emptyList()
    }

    private fun resume() {
        val player = player ?: return
        // Speed is applied before start, so a changed setting takes effect on each resume.
        player.playbackParams = PlaybackParams().setSpeed(playbackSettings.playbackSpeed)
        player.start()
        isPlaying = true
        // Removing first keeps a single ticker chain; repeated resumes would otherwise stack
        // several.
        handler.removeCallbacks(ticker)
        ticker.run()
    }

    fun pause() {
        val player = player ?: return
        if (!isPlaying) return
        player.pause()
        isPlaying = false
        position = player.currentPosition
        // Saving id and position lets loadMusic restore them on the next launch when
        // rememberPosition is set.
        settingsManager.savePlayHistory(currentId, position)
    }

    fun togglePlayPause() = if (isPlaying) pause() else resume()

    fun next() = step(1)

    fun previous() = step(-1)

    // Stays on the current song at either end of the list.
    private fun step(delta: Int) {
        // Example with queue [5, 8, 9]: at 8, next plays 9 and previous plays 5; at 9, next looks
        // up index 3, gets null and returns. A current id missing from the queue gives -1, so next
        // plays the first song.
        val id = queue.getOrNull(queue.indexOf(currentId) + delta) ?: return
        musicList.find { it.id == id }?.let(::play)
    }

    private fun onCompletion() {
        isPlaying = false
        position = 0
        // With autoPlayNext off, or at the end of the queue, playback stops at position 0.
        if (playbackSettings.autoPlayNext) next()
    }

    fun setSpeed(speed: Float) = updatePlaybackSettings(playbackSettings.copy(playbackSpeed = speed))

    fun updatePlaybackSettings(settings: PlaybackSettings) {
        playbackSettings = settings
        settingsManager.savePlaybackSettings(settings)
        // A paused player gets the new speed from resume instead.
        if (isPlaying) player?.playbackParams = PlaybackParams().setSpeed(settings.playbackSpeed)
    }

    fun updateUISettings(settings: UISettings) {
        uiSettings = settings
        settingsManager.saveUISettings(settings)
    }

    /** 在 minutes 分钟后暂停播放。 */
    fun setSleepTimer(minutes: Int) {
        // Removing first keeps only one pending timer, so a new choice replaces the old one.
        handler.removeCallbacks(sleepTimer)
        // Long arithmetic: 30 minutes is 1,800,000 ms.
        handler.postDelayed(sleepTimer, minutes * 60_000L)
        uiSettings = uiSettings.copy(sleepTimerEnabled = true, sleepTimerMinutes = minutes)
        settingsManager.saveSleepTimer(minutes, true)
    }

    fun cancelSleepTimer() {
        handler.removeCallbacks(sleepTimer)
        uiSettings = uiSettings.copy(sleepTimerEnabled = false)
        // The minutes stay saved; only the enabled flag is cleared.
        settingsManager.saveSleepTimer(uiSettings.sleepTimerMinutes, false)
    }

    override fun onCleared() {
        // Null removes every callback and message on this handler, ticker and sleep timer
        // included.
        handler.removeCallbacksAndMessages(null)
        player?.release()
    }
}
