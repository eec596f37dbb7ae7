/*
 * Plays songs through the UI under Robolectric, whose MediaPlayer shadow learns each file's
 * duration from MediaStoreStub. Idling the main looper moves playback time forward. The tests
 * check play counts, recent songs, saved position, auto-advance, speed, lyrics and resuming after
 * a restart against what SettingsManager stores.
 */
package z.l

import android.os.Looper
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(MusicFolderRule()).around(compose)

    private val viewModel get() = ViewModelProvider(compose.activity)[MusicViewModel::class.java]
    private val settings get() = SettingsManager(compose.activity)

    /**
     * Taps a song row, then advances the looper clock by millis, so the shadow player's position
     * and completion move as if that time had passed.
     */
    private fun play(title: String, millis: Long = 0) {
        compose.onNodeWithText(title).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    @Test
    fun tapPlaysCountsAndThePlayerControlsIt() {
        compose.onNodeWithText("正在播放").performClick()
        compose.onNodeWithText("没有正在播放的歌曲").assertExists()
        compose.onNodeWithText("本地音乐").performClick()
        play("Noon", 1000)
        val noon = viewModel.currentMusic!!.id
        // The tap alone raises Noon's play count to 1.
        compose.onNodeWithText("0:04 • 7.9 KB • 播放1次").assertExists()
        assertEquals(listOf(noon), settings.loadRecentSongs())
        compose.onNodeWithText("正在播放").performClick()
        // The 1000 ms idled earlier show as 0:01 out of 0:04.
        compose.onNodeWithText("0:01 / 0:04").assertExists()
        compose.onNodeWithContentDescription("暂停").performClick()
        // Pausing saves the song id and the position in ms. Dividing by 1000 lets a few extra ms
        // past the idled second still count as 1.
        val (id, position) = settings.loadPlayHistory()
        assertEquals(noon to 1, id to position / 1000)
        compose.onNodeWithContentDescription("下一首").performClick()
        compose.onNodeWithContentDescription("下一首").performClick()
        compose.onNodeWithText("Starry Sky").assertExists()
        compose.onNodeWithContentDescription("上一首").performClick()
        compose.onNodeWithText("Noon").assertExists()
        // Noon, played again last, comes ahead of Starry Sky and appears only once.
        assertEquals(listOf(noon, viewModel.musicList[2].id), settings.loadRecentSongs())
        // These player buttons act on the current song, Noon.
        compose.onNodeWithContentDescription("收藏").performClick()
        compose.onNodeWithContentDescription("取消收藏").assertExists()
        compose.onNodeWithContentDescription("添加到播放列表").performClick()
        compose.onNodeWithText("添加").performClick()
        assertEquals(listOf(noon), settings.loadPlaylist())
    }

    @Test
    fun completionPlaysTheNextSongOnlyWithAutoPlayNext() {
        // Noon lasts about 4 s, so 4100 ms runs past its end and completion moves on to Starry
        // Sky.
        play("Noon", 4100)
        assertEquals("Starry Sky", viewModel.currentMusic?.title)
        viewModel.updatePlaybackSettings(viewModel.playbackSettings.copy(autoPlayNext = false))
        // With autoPlayNext off, Dawn ends within 3100 ms and playback stops on it rather than
        // advancing.
        play("Dawn", 3100)
        assertEquals("Dawn", viewModel.currentMusic?.title)
        assertFalse(viewModel.isPlaying)
    }

    @Test
    fun speedIsChosenAndSaved() {
        play("Dawn")
        compose.onNodeWithText("正在播放").performClick()
        // The chip is scrolled into view first. Afterwards the chosen speed is disabled, so it
        // cannot be chosen again.
        compose.onNodeWithText("1.5x").performScrollTo().performClick()
        assertEquals(1.5f, settings.loadPlaybackSettings().playbackSpeed)
        compose.onNodeWithText("1.5x").assertIsNotEnabled()
    }

    @Test
    fun lyricsShowBesideTheSongWhenTurnedOn() {
        play("Dawn")
        compose.onNodeWithText("正在播放").performClick()
        // The lyric line is scrolled into view before the checks. While Dawn has lyric lines,
        // 纯音乐段落 must not appear.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("晨光照进窗"))
        compose.onNodeWithText("天色微明").assertExists()
        compose.onNodeWithText("纯音乐段落").assertDoesNotExist()
        viewModel.updateUISettings(viewModel.uiSettings.copy(showLyrics = false))
        compose.onNodeWithText("晨光照进窗").assertDoesNotExist()
    }

    @Test
    fun rememberPositionBringsBackTheLastSong() {
        play("Noon", 2000)
        // Pausing saves the play history that a new view model reads in loadMusic.
        viewModel.pause()
        // A second view model on the same application acts as an app restart and must restore Noon
        // at the saved position.
        val restarted = MusicViewModel(compose.activity.application).apply { loadMusic() }
        assertEquals("Noon", restarted.currentMusic?.title)
        assertEquals(settings.loadPlayHistory().second, restarted.position)
        viewModel.updatePlaybackSettings(viewModel.playbackSettings.copy(rememberPosition = false))
        // With rememberPosition off, a new view model starts with no current song.
        assertNull(MusicViewModel(compose.activity.application).apply { loadMusic() }.currentMusic)
    }
}
