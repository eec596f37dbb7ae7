/*
 * Lists each artist from the song list with the number of their songs, one divided row per artist.
 * The list is recomputed from viewModel.artists on every composition, so it follows changes to the
 * song list. Rows are keyed by artist name.
 */
package z.l

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 艺术家：由歌曲归并出的艺术家及其歌曲数。
 */
@Composable
fun ArtistScreen(viewModel: MusicViewModel) {
    val artists = viewModel.artists
    // Artist names are unique keys because artists comes from groupBy on the name.
    val key = ArtistScreenKeyLambda({ (it as Pair<*, *>).first }, artists)
    LazyColumn {
        items(artists.size, key = { key(it)!! }, contentType = ArtistScreenContentTypeLambda(ArtistScreenNullContentType, artists)) {
            // Each pair is (artist name, song count), e.g. ("A", 3) shows "A" above "3 首歌曲".
            val (artist, songCount) = artists[it]
            // Click handling is ArtistScreenEmptyAction. Padding comes after clickable, so the
            // whole padded row reacts to touch.
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = ArtistScreenEmptyAction).padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The description is null because the icon is decorative and the name beside it
                // carries the meaning.
                Icon(Icons.Default.Person, null)
                Spacer(modifier = Modifier.width(16.dp))
                Column {
                    Text(artist, style = MaterialTheme.typography.bodyMedium)
                    Text(
                        "$songCount 首歌曲",
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            // A thin divider goes under every row, the last one included.
            Divider(thickness = 0.5.dp)
        }
    }
}
