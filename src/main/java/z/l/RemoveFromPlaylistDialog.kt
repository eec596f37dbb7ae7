package z.l

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * 确认把歌曲移出播放列表。
 */
@Composable
fun RemoveFromPlaylistDialog(viewModel: MusicViewModel, music: MusicItem, onRemoveFromPlaylistChange: (MusicItem?) -> Unit) {
    AlertDialog(
        onDismissRequest = { onRemoveFromPlaylistChange(null) },
        title = { Text("从播放列表移除") },
        text = { Text("将《${music.title}》从播放列表移除？") },
        confirmButton = {
            TextButton(onClick = {
                viewModel.removeFromPlaylist(music)
                onRemoveFromPlaylistChange(null)
            }) { Text("移除") }
        },
        dismissButton = { TextButton(onClick = { onRemoveFromPlaylistChange(null) }) { Text("取消") } }
    )
}
