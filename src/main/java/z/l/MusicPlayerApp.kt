/*
 * Holds the page and dialog choices in remembered Compose state. It passes them, with the view
 * model's own flags, to LocalMusicPlayerAppBoxContent inside a BoxWithConstraints, which supplies
 * the available size.
 */
package z.l

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * 持有当前页面与各对话框的状态，交给 LocalMusicPlayerAppBoxContent 显示。
 */
@Composable
fun MusicPlayerApp(viewModel: MusicViewModel) {
    // The app opens on the local music page.
    val currentScreen = remember { mutableStateOf<Screen>(Screen.LocalMusic) }
    // Each of these holds the song its dialog is about; null means that dialog is closed.
    val showMusicInfoDialog = remember { mutableStateOf<MusicItem?>(null) }
    val showAddToPlaylistDialog = remember { mutableStateOf<MusicItem?>(null) }
    val showRemoveFromPlaylistDialog = remember { mutableStateOf<MusicItem?>(null) }
    val showAboutDialog = remember { mutableStateOf(false) }
    BoxWithConstraints {
        LocalMusicPlayerAppBoxContent(
            viewModel, viewModel.showSearchBar, viewModel.showSettings, viewModel.showMenu,
            viewModel.showSleepTimerDialog, viewModel.showSleepTimerCustomDialog, currentScreen,
            showMusicInfoDialog, showAddToPlaylistDialog, showRemoveFromPlaylistDialog, showAboutDialog
        )(this)
    }
}
