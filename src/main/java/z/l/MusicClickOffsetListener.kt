/*
 * Turns a tap at any Offset into a click on one fixed music item.
 */
package z.l

import androidx.compose.ui.geometry.Offset

internal class MusicClickOffsetListener(
    private val onMusicClick: (MusicItem) -> Unit,
    private val currentMusic: MusicItem
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) { onMusicClick(currentMusic) }
}
