/*
 * Turns a long press at any Offset into a long-press callback on one fixed music item.
 */
package z.l

import androidx.compose.ui.geometry.Offset

internal class MusicLongPressOffsetListener(
    private val onMusicLongPress: (MusicItem) -> Unit,
    private val currentMusic: MusicItem
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) { onMusicLongPress(currentMusic) }
}
