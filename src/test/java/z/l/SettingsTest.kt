/*
 * Drives the settings screen and both sleep timer dialogs from the menu, then checks what
 * SettingsManager saves. The sleep timer runs on the main looper's clock, so idling it lets
 * simulated minutes pass instantly.
 */
package z.l

import android.os.Looper
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(MusicFolderRule()).around(compose)

    private val viewModel get() = ViewModelProvider(compose.activity)[MusicViewModel::class.java]
    private val settings get() = SettingsManager(compose.activity)

    /**
     * Opens the 菜单 overflow and picks an entry by its text.
     */
    private fun openFromMenu(item: String) {
        compose.onNodeWithContentDescription("菜单").performClick()
        compose.onNodeWithText(item).performClick()
    }

    @Test
    fun settingsAreSavedLoadedAndHideTheSongIndex() {
        openFromMenu("设置")
        listOf("记忆播放位置", "自动播放下一首", "无缝播放", "启用动画", "显示可视化效果", "启用线控/媒体按钮", "显示歌曲序号")
            .forEach { compose.onNode(hasScrollAction()).performScrollToNode(hasText(it)) }
        // One tap on each toggle turns it off, and the change is saved at once.
        compose.onNodeWithText("显示歌曲序号").performClick()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("自动播放下一首"))
        compose.onNodeWithText("自动播放下一首").performClick()
        assertFalse(settings.loadUISettings().showSongIndex)
        assertFalse(settings.loadPlaybackSettings().autoPlayNext)
        // A new view model reads the saved UISettings without calling loadMusic.
        assertFalse(MusicViewModel(compose.activity.application).uiSettings.showSongIndex)
        compose.onNodeWithContentDescription("返回").performClick()
        compose.onNodeWithText("Dawn").assertExists()
        // With the index hidden, no row shows 1.
        compose.onNodeWithText("1").assertDoesNotExist()
    }

    @Test
    fun sleepTimerPausesPlaybackWhenItRunsOutUnlessTurnedOff() {
        val noon = viewModel.musicList[1]
        // Noon is made an hour long so it is still playing when the timers run out.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(noon.path), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
        compose.onNodeWithText("Noon").performClick()
        openFromMenu("睡眠定时")
        compose.onNodeWithText("15分钟").performClick()
        compose.onNodeWithText("开始").performClick()
        // The saved pair is (minutes, enabled).
        assertEquals(15 to true, settings.loadSleepTimer())
        openFromMenu("睡眠定时")
        compose.onNodeWithText("15分钟后暂停播放").assertExists()
        compose.onNodeWithText("关闭定时").performClick()
        assertEquals(15 to false, settings.loadSleepTimer())
        // Sixteen minutes pass with the timer off, and playback goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16))
        assertTrue(viewModel.isPlaying)
        openFromMenu("睡眠定时")
        // Pressing 开始 without a tap reuses the saved 15 minutes.
        compose.onNodeWithText("开始").performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        assertFalse(viewModel.isPlaying)
        // On expiry the timer pauses playback and turns itself off but keeps its minutes.
        assertEquals(15 to false, settings.loadSleepTimer())
    }

    @Test
    fun customSleepTimerRefusesEmptyZeroAndNonNumbers() {
        openFromMenu("睡眠定时")
        compose.onNodeWithText("自定义").performClick()
        // Each refused input leaves the dialog open with its error showing.
        listOf("", "0", "abc").forEach {
            compose.onNode(hasSetTextAction()).performTextReplacement(it)
            compose.onNodeWithText("确定").performClick()
            compose.onNodeWithText("请输入大于 0 的分钟数").assertExists()
        }
        compose.onNode(hasSetTextAction()).performTextReplacement("20")
        compose.onNodeWithText("确定").performClick()
        compose.onNodeWithText("自定义定时").assertDoesNotExist()
        assertEquals(20 to true, settings.loadSleepTimer())
    }
}
