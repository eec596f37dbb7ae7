/*
 * Draws an album's cover image, or a tinted box with a music note when there is no image to show.
 * The image path starts as null and is filled in by loadAlbumCover, which runs in a coroutine tied
 * to the album id. The bitmap is then decoded from that path. Both branches share one size and
 * clip shape, so the layout does not jump when the cover arrives.
 */
package z.l

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 专辑封面；专辑没有封面时显示带音符的色块。
 */
@Composable
fun AlbumCover(albumId: Long, viewModel: MusicViewModel?, size: Dp, shape: Shape = RoundedCornerShape(4.dp)) {
    // Keyed on albumId, so a new album starts from null again and never shows the previous album's
    // cover.
    val imagePath = remember(albumId) { mutableStateOf<String?>(null) }
    // Restarts whenever albumId changes; loadAlbumCover receives the view model and the state to
    // fill.
    LaunchedEffect(albumId) { loadAlbumCover(viewModel, albumId, imagePath) }
    // Decoded only when the path changes. A null path, or a file BitmapFactory cannot decode,
    // gives null and so the placeholder.
    val bitmap = remember(imagePath.value) { imagePath.value?.let { BitmapFactory.decodeFile(it) }?.asImageBitmap() }
    val modifier = Modifier.size(size).clip(shape)
    if (bitmap != null) {
        Image(bitmap, "专辑封面", modifier, contentScale = ContentScale.Crop)
    } else {
        Box(modifier.background(MaterialTheme.colorScheme.primaryContainer), contentAlignment = Alignment.Center) {
            // The note icon is half the cover's size, e.g. 80.dp on a 160.dp cover.
            Icon(
                Icons.Default.MusicNote, "无封面",
                Modifier.size(size / 2), tint = MaterialTheme.colorScheme.onPrimaryContainer
            )
        }
    }
}
