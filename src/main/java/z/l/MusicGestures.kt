/*
 * Listens for taps in a pointer input scope: long presses go to MusicLongPressOffsetListener, and
 * plain taps report currentMusic to onMusicClick.
 */
package z.l

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectMusicGestures(onMusicLongPress: (MusicItem) -> Unit, currentMusic: MusicItem, onMusicClick: (MusicItem) -> Unit) = detectTapGestures(onLongPress = MusicLongPressOffsetListener(onMusicLongPress, currentMusic), onTap = FavoriteTapClick(onMusicClick, currentMusic))
