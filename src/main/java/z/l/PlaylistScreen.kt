/*
 * Lists the playlist's songs in saved order, keyed by song id, and plays a tapped song with the
 * playlist as its queue. detectMusicTaps also receives onRemoveFromPlaylistChange for the remove
 * dialog.
 */
package z.l

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

/**
 * 播放列表：点按从播放列表播放，长按打开移除对话框。
 */
@Composable
fun PlaylistScreen(viewModel: MusicViewModel, onRemoveFromPlaylistChange: (MusicItem?) -> Unit) {
    // Songs whose ids no longer match the library are already skipped by viewModel.playlist.
    val items = viewModel.playlist
    if (items.isEmpty()) {
        Text("播放列表为空", Modifier.padding(16.dp))
        return
    }
    LazyColumn {
        items(items, key = { it.id }) { music ->
            val gestures = Modifier.pointerInput(music, items) {
                detectMusicTaps(onRemoveFromPlaylistChange, music) { song -> viewModel.playMusic(song, items) }
            }
            SongRow(music, viewModel, gestures)
        }
    }
}
