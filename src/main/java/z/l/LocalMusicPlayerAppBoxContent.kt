/*
 * Composes the player's main content by reading the screen and dialog state holders and passing
 * their current values, plus setter lambdas, to PortraitLayout. The MutableState holders come from
 * the caller and are shared with it. This class only reads them and writes back through the
 * lambdas. The about dialog is drawn after the layout whenever its flag is set.
 */
package z.l

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class LocalMusicPlayerAppBoxContent(
    private val viewModel: MusicViewModel,
    private val showSearchBar: Boolean,
    private val showSettings: Boolean,
    private val showMenu: Boolean,
    private val showSleepTimerDialog: Boolean,
    private val showSleepTimerCustomDialog: Boolean,
    private val currentScreen: MutableState<Screen>,
    private val showMusicInfoDialog: MutableState<MusicItem?>,
    private val showAddToPlaylistDialog: MutableState<MusicItem?>,
    private val showRemoveFromPlaylistDialog: MutableState<MusicItem?>,
    private val showAboutDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Reading each .value during composition subscribes this call to those states, so any
        // write through the setters below recomposes it.
        val screen: Screen = currentScreen.value
        val showMusicInfo: MusicItem? = showMusicInfoDialog.value
        val showAddToPlaylist: MusicItem? = showAddToPlaylistDialog.value
        val showRemoveFromPlaylist: MusicItem? = showRemoveFromPlaylistDialog.value
        // Keyless remember keeps one lambda instance across recompositions. It captures the
        // holder, not a value, so it still writes the live state.
        val onScreenChange: (Screen) -> Unit = remember { { newScreen: Screen -> currentScreen.value = newScreen } }
        val onMusicInfoChange: (MusicItem?) -> Unit = remember { { item: MusicItem? -> showMusicInfoDialog.value = item } }
        val onAddToPlaylistChange: (MusicItem?) -> Unit = remember { { item: MusicItem? -> showAddToPlaylistDialog.value = item } }
        val onRemoveFromPlaylistChange: (MusicItem?) -> Unit = remember { { item: MusicItem? -> showRemoveFromPlaylistDialog.value = item } }
        val showAbout: Boolean = showAboutDialog.value
        val onAboutDialogChange: (Boolean) -> Unit = remember { { shown: Boolean -> showAboutDialog.value = shown } }
        PortraitLayout(viewModel, screen, showSearchBar, showSettings, showMenu, showSleepTimerDialog, showSleepTimerCustomDialog, showMusicInfo, showAddToPlaylist, showRemoveFromPlaylist, onScreenChange, onMusicInfoChange, onAddToPlaylistChange, onRemoveFromPlaylistChange, showAbout, onAboutDialogChange)
        if (showAboutDialog.value) {
            // Clearing the flag drops the dialog from the next composition.
            val onDismiss: () -> Unit = remember { { showAboutDialog.value = false } }
            AboutDialog(onDismiss)
        }
    }
}
