/*
 * Shows every song, or only the matches while the search bar is open. The text field writes
 * straight into viewModel.searchQuery, so the list refilters on each keystroke. The keyboard's
 * search action calls submitSearch to record the term. Rows are built by LocalMusicItemContent
 * with a play callback that queues the list shown.
 */
package z.l

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

/**
 * 本地音乐：全部歌曲；搜索栏打开时只列出匹配搜索词的歌曲。
 */
@Composable
fun LocalMusicScreen(
    viewModel: MusicViewModel,
    showSearchBar: Boolean,
    onMusicInfoChange: (MusicItem?) -> Unit,
    onAddToPlaylistChange: (MusicItem?) -> Unit
) {
    // Hiding the bar shows all songs again but keeps the typed text for the next time it opens.
    val query = if (showSearchBar) viewModel.searchQuery else ""
    // An empty query matches every song, because search treats "" as contained in any text.
    val items = viewModel.search(query)
    Column {
        if (showSearchBar) {
            OutlinedTextField(
                value = viewModel.searchQuery,
                onValueChange = { viewModel.searchQuery = it },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                placeholder = { Text("搜索歌曲、艺术家或专辑") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { viewModel.submitSearch() })
            )
        }
        LazyColumn {
            // Keyed by song id, so rows keep their state when filtering removes songs above them.
            items(items.size, key = IndexedItemKey({ _, item -> item.id }, items), contentType = IndexedItemContentType(items)) {
                // The play callback queues the filtered items, so next and previous stay within
                // the search results.
                LocalMusicItemContent(
                    items, onMusicInfoChange, { music -> viewModel.playMusic(music, items) },
                    viewModel.uiSettings.showSongIndex, query, viewModel, onAddToPlaylistChange
                )(this, it)
            }
        }
    }
}
