/*
 * Draws one song row. It fills the width, and the caller's modifier comes first in the chain, so
 * gestures attached to it also cover the padding. The text column takes the space left after the
 * cover and the trailing content. Long titles or artist • album lines are cut with an ellipsis
 * instead of pushing the trailing button off the row.
 */
package z.l

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * 收藏与播放列表中的一行：封面、标题、艺术家 • 专辑，以及行尾的按钮。modifier 带有该行的手势。
 */
@Composable
fun SongRow(music: MusicItem, viewModel: MusicViewModel, modifier: Modifier, trailing: @Composable () -> Unit = {}) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AlbumCover(music.albumId, viewModel, 48.dp)
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) measures this column after its fixed-size siblings, which is why the trailing
        // content always keeps its room.
        Column(modifier = Modifier.weight(1f)) {
            Text(music.title, style = MaterialTheme.typography.bodyMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(
                "${music.artist} • ${music.album}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The default is an empty lambda, so rows without a button end right after the text.
        trailing()
    }
}
