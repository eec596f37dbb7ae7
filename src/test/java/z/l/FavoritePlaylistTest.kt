/*
 * Drives the favourites and playlist flows through the UI, then checks what SettingsManager stores
 * and that it survives activity recreation. viewModel and settings are getters, so each use reads
 * from the current activity and a new SettingsManager. The tests take musicList[0] as Dawn and
 * musicList[1] as Noon.
 */
package z.l

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoritePlaylistTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(MusicFolderRule()).around(compose)

    /**
     * A getter rather than a stored value, so after recreate() it asks the new activity.
     */
    private val viewModel get() = ViewModelProvider(compose.activity)[MusicViewModel::class.java]
    private val settings get() = SettingsManager(compose.activity)

    @Test
    fun favoritesAreMarkedListedAndKept() {
        compose.onNodeWithText("我喜欢").performClick()
        compose.onNodeWithText("还没有收藏的歌曲").assertExists()
        compose.onNodeWithText("本地音乐").performClick()
        compose.onNodeWithText("Noon").performTouchInput { longClick() }
        compose.onNodeWithText("收藏").performClick()
        compose.onNodeWithText("取消收藏").assertExists()
        compose.onNodeWithText("关闭").performClick()
        compose.onNodeWithContentDescription("已收藏").assertExists()
        // Noon is second in musicList, so its id is the only saved favourite.
        assertEquals(listOf(viewModel.musicList[1].id), settings.loadFavorites())

        // After recreation the favourite must be read back and listed under 我喜欢, and a tap there
        // plays it.
        compose.activityRule.scenario.recreate()
        compose.onNodeWithText("我喜欢").performClick()
        compose.onNodeWithText("Noon").performClick()
        assertEquals("Noon", viewModel.currentMusic?.title)
        compose.onNodeWithText("Noon").performTouchInput { longClick() }
        compose.onNodeWithText("歌曲信息").assertExists()
        compose.onNodeWithText("关闭").performClick()
        // The row's own 取消收藏 button removes the song without any dialog, and the saved list
        // becomes empty.
        compose.onNodeWithContentDescription("取消收藏").performClick()
        compose.onNodeWithText("还没有收藏的歌曲").assertExists()
        assertEquals(emptyList<Long>(), settings.loadFavorites())
    }

    @Test
    fun playlistTakesASongOnceAndRemovesIt() {
        // The first add button belongs to Dawn. Adding it a second time through the long-press
        // menu must not create a duplicate, so one id is saved.
        compose.onAllNodesWithContentDescription("添加到播放列表")[0].performClick()
        compose.onNodeWithText("将《Dawn》添加到播放列表？").assertExists()
        compose.onNodeWithText("添加").performClick()
        compose.onNodeWithText("Dawn").performTouchInput { longClick() }
        compose.onNodeWithText("添加到播放列表").performClick()
        compose.onNodeWithText("添加").performClick()
        assertEquals(listOf(viewModel.musicList[0].id), settings.loadPlaylist())

        compose.activityRule.scenario.recreate()
        compose.onNodeWithText("播放列表").performClick()
        compose.onNodeWithText("Dawn").performClick()
        // With Dawn alone in the playlist, next() lands on Dawn again, so playing from 播放列表 walks
        // only that list.
        viewModel.next()
        assertEquals("Dawn", viewModel.currentMusic?.title)
        compose.onNodeWithText("Dawn").performTouchInput { longClick() }
        compose.onNodeWithText("移除").performClick()
        compose.onNodeWithText("播放列表为空").assertExists()
        assertEquals(emptyList<Long>(), settings.loadPlaylist())
    }
}
