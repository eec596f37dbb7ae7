/*
 * Tap handler that ignores the tap offset and reports the captured currentMusic to onMusicClick.
 */
package z.l

import androidx.compose.ui.geometry.Offset

internal class FavoriteTapClick(private val onMusicClick: (MusicItem) -> Unit, private val currentMusic: MusicItem): (
        Offset
    ) -> Unit {
            override fun invoke(offset: Offset) = onMusicClick(currentMusic)
        }
