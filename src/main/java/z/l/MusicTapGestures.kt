/*
 * Detects taps and long presses on a pointer input and reports both against one music item.
 */
package z.l

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectMusicTaps(
    onMusicLongPress: (MusicItem) -> Unit,
    currentMusic: MusicItem,
    onMusicClick: (MusicItem) -> Unit
) {
    // Both listeners ignore the press position and pass only currentMusic.
    detectTapGestures(onLongPress = MusicLongPressOffsetListener(onMusicLongPress, currentMusic), onTap = MusicClickOffsetListener(onMusicClick, currentMusic))
}
