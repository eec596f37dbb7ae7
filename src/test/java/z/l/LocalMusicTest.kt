/*
 * Checks the default 本地音乐 screen against the three-song stub folder. It covers song rows, search
 * and its saved history, playing from search results, the long-press info dialog and the about
 * dialog from the menu. Every test gets a fresh activity after MusicFolderRule has filled the
 * media store.
 */
package z.l

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalMusicTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(MusicFolderRule()).around(compose)

    @Test
    fun opensOnLocalMusicWithEverySong() {
        compose.onAllNodesWithText("本地音乐").assertCountEquals(2)
        // Dawn and Noon share artist and album, so this subtitle shows twice.
        compose.onAllNodesWithText("Lin Hai • Morning Light").assertCountEquals(2)
        // Dawn's 0:03 comes from its wav header as read by MediaStoreStub. The play count stays 0
        // until a row is tapped.
        listOf("1", "Dawn", "0:03 • 5.9 KB • 播放0次", "3", "Starry Sky", "Bai Yun • Far Away")
            .forEach { compose.onNodeWithText(it).assertExists() }
        // There is one add button per row, so later counts of this description give the number of
        // search results.
        compose.onAllNodesWithContentDescription("添加到播放列表").assertCountEquals(3)
        compose.onAllNodesWithContentDescription("专辑封面").assertCountEquals(2)
        compose.onAllNodesWithContentDescription("无封面").assertCountEquals(1)
    }

    @Test
    fun searchFiltersNumbersFromOneAndKeepsHistory() {
        compose.onNodeWithContentDescription("搜索").performClick()
        val field = compose.onNode(hasSetTextAction())
        // The uppercase query still finds Starry Sky, so matching ignores case.
        field.performTextInput("SKY")
        compose.onNodeWithText("Starry Sky").assertExists()
        // The only result is numbered 1 even though Starry Sky is third in the library.
        compose.onNodeWithText("1").assertExists()
        compose.onNodeWithText("Dawn").assertDoesNotExist()
        field.performImeAction()
        // An artist name matches too, so both Lin Hai songs remain.
        field.performTextReplacement("lin hai")
        compose.onAllNodesWithContentDescription("添加到播放列表").assertCountEquals(2)
        field.performImeAction()
        // Only queries submitted with the IME action are saved, newest first.
        assertEquals(listOf("lin hai", "SKY"), SettingsManager(compose.activity).loadSearchHistory())
        field.performTextReplacement("nothing like this")
        compose.onAllNodesWithContentDescription("添加到播放列表").assertCountEquals(0)
    }

    @Test
    fun tapInTheResultsPlaysAlongTheResults() {
        compose.onNodeWithText("Noon").performClick()
        compose.onNodeWithContentDescription("搜索").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("o")
        // Playing from the filtered results makes them the queue, so 下一首 stays within the results
        // and Noon is still shown.
        compose.onNodeWithText("Noon").performClick()
        compose.onNodeWithText("正在播放").performClick()
        compose.onNodeWithContentDescription("下一首").performClick()
        compose.onNodeWithText("Noon").assertExists()
    }

    @Test
    fun longPressShowsMusicInfo() {
        compose.onNodeWithText("Noon").performTouchInput { longClick() }
        compose.onNodeWithText("歌曲信息").assertExists()
        // Noon's 0:04 comes from its wav header.
        compose.onNodeWithText("时长：0:04").assertExists()
        compose.onNodeWithText("专辑：Morning Light").assertExists()
        compose.onNodeWithText("关闭").performClick()
        compose.onNodeWithText("歌曲信息").assertDoesNotExist()
    }

    @Test
    fun aboutFromTheMenu() {
        compose.onNodeWithContentDescription("菜单").performClick()
        compose.onNodeWithText("关于").performClick()
        compose.onNodeWithText("确定").assertExists().performClick()
        compose.onNodeWithText("关于").assertDoesNotExist()
    }
}
