package z.l

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * 确认把歌曲加入播放列表；已在列表中的歌曲不会重复加入。
 */
@Composable
fun AddToPlaylistDialog(viewModel: MusicViewModel, music: MusicItem, onAddToPlaylistChange: (MusicItem?) -> Unit) {
    AlertDialog(
        onDismissRequest = { onAddToPlaylistChange(null) },
        title = { Text("添加到播放列表") },
        text = { Text("将《${music.title}》添加到播放列表？") },
        confirmButton = {
            TextButton(onClick = {
                viewModel.addToPlaylist(music)
                onAddToPlaylistChange(null)
            }) { Text("添加") }
        },
        dismissButton = { TextButton(onClick = { onAddToPlaylistChange(null) }) { Text("取消") } }
    )
}
