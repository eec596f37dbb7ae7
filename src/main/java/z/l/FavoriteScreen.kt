/*
 * Lists favorite songs, filtered from the song list on each composition, so a song leaves the
 * screen as soon as its mark is cleared. Each row gets gestures from detectMusicGestures with a
 * play callback that queues this favorites list. Each row also has a heart button whose action
 * comes from FavoriteToggleAction. An empty list shows a message instead.
 */
package z.l

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

/**
 * 我喜欢：收藏的歌曲。点按播放，长按打开歌曲信息，心形按钮取消收藏。
 */
@Composable
fun FavoriteScreen(viewModel: MusicViewModel, onMusicInfoChange: (MusicItem?) -> Unit) {
    val items = viewModel.musicList.filter { it.isFavorite }
    // Returning early skips the LazyColumn, so the message is the only content.
    if (items.isEmpty()) {
        Text("还没有收藏的歌曲", Modifier.padding(16.dp))
        return
    }
    LazyColumn {
        items(items.size, key = FavoriteItemKey({ _, item -> (item as MusicItem).id }, items), contentType = FavoriteItemType(items)) {
            val music = items[it]
            // Keyed on the song and the list, so the gesture handler restarts with the current
            // list when favorites change.
            val gestures = Modifier.pointerInput(music, items) {
                // Queues the favorites list, so next and previous stay among favorites.
                detectMusicGestures(onMusicInfoChange, music) { song -> viewModel.playMusic(song, items) }
            }
            SongRow(music, viewModel, gestures) {
                IconButton(onClick = FavoriteToggleAction(viewModel, music)) {
                    // Always the filled red heart, since every row here is a favorite.
                    Icon(Icons.Default.Favorite, "取消收藏", tint = Color.Red)
                }
            }
        }
    }
}
