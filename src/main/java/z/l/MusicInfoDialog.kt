/*
 * Shows a song's details, with buttons to close, to change its favorite mark through
 * FavoriteToggleAction, or to pass the song to the add-to-playlist confirmation.
 */
package z.l

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * 歌曲信息对话框，可收藏或取消收藏，或添加到播放列表。
 */
@Composable
fun MusicInfoDialog(
    viewModel: MusicViewModel,
    item: MusicItem,
    onMusicInfoChange: (MusicItem?) -> Unit,
    onAddToPlaylistChange: (MusicItem?) -> Unit
) {
    // The list may have changed since the dialog opened, e.g. the favorite mark.
    val music = viewModel.musicList.find { it.id == item.id } ?: item
    // The close button and an outside tap set the info state to null. The add button does the same
    // before setting the playlist state, so the two dialogs are never open together.
    AlertDialog(
        onDismissRequest = { onMusicInfoChange(null) },
        title = { Text("歌曲信息") },
        text = {
            Column {
                Text("标题：${music.title}")
                Text("艺术家：${music.artist}")
                Text("专辑：${music.album}")
                // Duration and size go through the shared formatters, e.g. 61000 ms shows "1:01"
                // and 2048 bytes shows "2.0 KB".
                Text("时长：${formatDuration(music.duration)}")
                Text("大小：${formatFileSize(music.size)}")
                Text("播放次数：${music.playCount}")
                Text("路径：${music.path}")
            }
        },
        confirmButton = { TextButton(onClick = { onMusicInfoChange(null) }) { Text("关闭") } },
        dismissButton = {
            TextButton(onClick = FavoriteToggleAction(viewModel, music)) { Text(if (music.isFavorite) "取消收藏" else "收藏") }
            TextButton(onClick = {
                onMusicInfoChange(null)
                onAddToPlaylistChange(music)
            }) { Text("添加到播放列表") }
        }
    )
}
