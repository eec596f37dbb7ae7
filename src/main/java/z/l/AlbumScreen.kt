/*
 * Lists the albums built from the songs in a lazy column, with each row keyed by album id so rows
 * keep their identity as the list changes.
 */
package z.l

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable

/**
 * 专辑：由歌曲归并出的专辑列表。
 */
@Composable
fun AlbumScreen(viewModel: MusicViewModel) {
    val albums = viewModel.albums
    val key = AlbumScreenKeyLambda({ (it as Album).id }, albums)
    LazyColumn {
        items(albums.size, key = { key(it)!! }, contentType = AlbumScreenContentTypeLambda(AlbumScreenNullContentType, albums)) {
            AlbumScreenItemContent(albums, viewModel)(this, it)
        }
    }
}
