/*
 * Draws one album entry of a lazy list. The entry is a full-width row holding the cover image, a
 * text column and a divider below it. The index picks the album from the list given at
 * construction. The view model is handed to AlbumCover for loading the image.
 */
package z.l

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * 专辑列表中单个条目的内容：封面、标题、艺术家、歌曲数，以及下方的分隔线。
 */
class AlbumScreenItemContent(
    private val items: List<Album>,
    private val viewModel: MusicViewModel?
) {
    /**
     * The index must be within items, or items[index] throws. The scope parameter is not read in
     * this body.
     */
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        val album = items[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The cover is a fixed 64 dp square with 8 dp corners. The 16 dp spacer after it
            // separates the image from the text.
            AlbumCover(
                albumId = album.id,
                viewModel = viewModel,
                size = 64.dp,
                shape = RoundedCornerShape(8.dp)
            )

            Spacer(modifier = Modifier.width(16.dp))

            // Info
            Column(modifier = Modifier.weight(1f)) {
                // The enclosing column has weight 1f, so it takes whatever width the cover and
                // spacer leave. Title and artist are limited to one line with an ellipsis, so long
                // text cannot make the row taller.
                Text(
                    text = album.title,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = album.artist,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The count has no line limit and is shown as is. For example, 12 renders as "12
                // 首歌曲".
                Text(
                    text = "${album.songCount} 首歌曲",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f)
                )
            }
        }

        // The divider sits outside the padded Row, so it spans the full item width under the row.
        Divider(thickness = 0.5.dp)
    }
}
