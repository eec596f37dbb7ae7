/*
 * Defines a closed set of screens, each a singleton object with a fixed title and icon. Because
 * Screen is sealed, a when over it can cover every case without an else branch.
 */
package z.l

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Album
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.PlaylistPlay
import androidx.compose.ui.graphics.vector.ImageVector

sealed class Screen(val title: String, val icon: ImageVector) {
    /**
     * The titles are literal strings rather than resources, so they show unchanged whatever the
     * device locale.
     */
    object LocalMusic : Screen("本地音乐", Icons.Default.MusicNote)
    object Favorite : Screen("我喜欢", Icons.Default.Favorite)
    object Playlist : Screen("播放列表", Icons.Default.PlaylistPlay)
    object Artist : Screen("艺术家", Icons.Default.Person)
    object Album : Screen("专辑", Icons.Default.Album)
    object Player : Screen("正在播放", Icons.Default.PlayArrow)
}
