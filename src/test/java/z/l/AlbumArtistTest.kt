/*
 * Opens the 专辑 and 艺术家 tabs over the media store that MusicFolderRule fills. The outer RuleChain
 * rule runs before the activity starts. From the default folder, Lin Hai's Morning Light holds two
 * songs and Bai Yun's Far Away holds one. Exactly one of the two albums has a cover.
 */
package z.l

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlbumArtistTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(MusicFolderRule()).around(compose)

    @Test
    fun albumsAreGroupedWithTheirCovers() {
        compose.onNodeWithText("专辑").performClick()
        listOf("Morning Light", "Lin Hai", "2 首歌曲", "Far Away", "Bai Yun", "1 首歌曲")
            .forEach { compose.onNodeWithText(it).assertExists() }
        compose.onAllNodesWithContentDescription("专辑封面").assertCountEquals(1)
        compose.onAllNodesWithContentDescription("无封面").assertCountEquals(1)
    }

    @Test
    fun artistsAreGroupedWithTheirSongCounts() {
        compose.onNodeWithText("艺术家").performClick()
        // Combining both matchers on one node checks that the name and the count share a merged
        // node, not merely the screen.
        compose.onNode(hasText("Lin Hai") and hasText("2 首歌曲")).assertExists()
        compose.onNode(hasText("Bai Yun") and hasText("1 首歌曲")).assertExists()
    }
}
