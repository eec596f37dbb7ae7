/*
 * Draws one song row for the item at a given index in items: an optional number, the album cover,
 * title, favorite mark with artist and album, a stats line, and an add-to-playlist button, then a
 * thin divider. A tap or long press anywhere on the row calls onMusicClick or onMusicLongPress
 * with that row's song. The button calls onAddToPlaylist with the same song. The number shown
 * depends on searchQuery, so items and searchQuery must describe the list the caller is indexing.
 */
package z.l

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Stores the list and callbacks once; invoke reads them again for every row it draws.
 */
class LocalMusicItemContent(
    private val items: List<MusicItem>,
    private val onMusicLongPress: (MusicItem) -> Unit,   // 长按时回调
    private val onMusicClick: (MusicItem) -> Unit,       // 点击时回调
    private val showSongIndex: Boolean,                  // 是否显示歌曲序号
    private val searchQuery: String,                     // 搜索关键词（影响序号显示）
    private val viewModel: MusicViewModel,               // VM，传递给 AlbumCover
    private val onAddToPlaylist: (MusicItem) -> Unit,     // 将歌曲加入歌单的回调
) {

    /**
     * index must lie within items, since items[index] throws IndexOutOfBoundsException otherwise.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // 取出当前 item
        val item = items[index]

        // 长按与点击手势处理
        val onPress = remember<suspend PointerInputScope.() -> Unit>(item, onMusicLongPress, onMusicClick) {
            {
                detectTapGestures(
                    onLongPress = { onMusicLongPress(item) },
                    onTap = { onMusicClick(item) }
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(onPress, block = onPress)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With an empty query the song's stored index is shown, e.g. 7 stays 7; with any query
            // the list position plus one is shown, so the third match reads 3.
            if (showSongIndex) {
                // 根据搜索状态和序号显示规则显示序号
                val displayIndex = when {
                    // 如果没有搜索词，使用保存的原始位置
                    searchQuery.isEmpty() -> item.index.toString()
                    // 如果有搜索词，显示顺序序号（从1开始）
                    else -> (index + 1).toString()
                }

                // A fixed 30dp width keeps the covers aligned whether the number has one digit or
                // three.
                Text(
                    text = displayIndex,
                    modifier = Modifier.width(30.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium
                )
            }

            AlbumCover(item.albumId, viewModel, 48.dp)

            Spacer(modifier = Modifier.width(12.dp))

            // weight(1f) gives this column whatever width the cover, spacer and button leave, so
            // the button stays at the end and long titles ellipsize on one line.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = item.title,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 收藏标记
                    if (item.isFavorite) {
                        // Shown only for favorites; it pushes the artist text 20dp right (12dp
                        // icon plus 8dp spacing).
                        Icon(
                            imageVector = Icons.Default.Favorite,
                            contentDescription = "已收藏",
                            modifier = Modifier.size(12.dp),
                            tint = Color.Red
                        )
                    }

                    Text(
                        text = "${item.artist} • ${item.album}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                // Duration and size come from formatDuration and formatFileSize, then the play
                // count; 70% alpha ranks this line below the artist line.
                Text(
                    text = "${formatDuration(item.duration)} • ${
                        formatFileSize(
                            item.size
                        )
                    } • 播放${item.playCount}次",
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.labelSmall
                )
            }
            IconButton(
                onClick = remember(item, onAddToPlaylist) { {
                    onAddToPlaylist(item)
                }
                },
                modifier = Modifier.size(40.dp)

            ) {
                Icon(Icons.AutoMirrored.Filled.PlaylistAdd, contentDescription = "添加到播放列表")
            }
        }
        // Drawn after the Row, so every item, the last included, ends with a divider.
        Divider(thickness = 0.5.dp)
    }
}
