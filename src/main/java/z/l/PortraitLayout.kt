/*
 * Assembles the portrait screen in a Scaffold. The top bar's title, back arrow and search button
 * depend on the settings flag and the current page. A bottom bar navigates six pages above the
 * page body. Flags owned by the view model are written straight to it, while page and dialog
 * choices go out through the callbacks. The dialogs are composed after the Scaffold, each shown
 * while its state is set, so they appear over the page.
 */
package z.l

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Bottom navigation order, left to right.
 */
private val screens = listOf(Screen.LocalMusic, Screen.Favorite, Screen.Playlist, Screen.Artist, Screen.Album, Screen.Player)

/**
 * 竖屏布局：顶栏（标题、搜索、菜单）、当前页面、底部导航与各对话框。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PortraitLayout(
    viewModel: MusicViewModel,
    currentScreen: Screen,
    showSearchBar: Boolean,
    showSettings: Boolean,
    showMenu: Boolean,
    showSleepTimerDialog: Boolean,
    showSleepTimerCustomDialog: Boolean,
    showMusicInfoDialog: MusicItem?,
    showAddToPlaylistDialog: MusicItem?,
    showRemoveFromPlaylistDialog: MusicItem?,
    onScreenChange: (Screen) -> Unit,
    onMusicInfoChange: (MusicItem?) -> Unit,
    onAddToPlaylistChange: (MusicItem?) -> Unit,
    onRemoveFromPlaylistChange: (MusicItem?) -> Unit,
    showAboutDialog: Boolean,
    onAboutDialogChange: (Boolean) -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (showSettings) "设置" else currentScreen.title) },
                navigationIcon = {
                    if (showSettings) {
                        // Back only closes settings; the page underneath is unchanged.
                        IconButton(onClick = { viewModel.showSettings = false }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回")
                        }
                    }
                },
                actions = {
                    if (currentScreen == Screen.LocalMusic && !showSettings) {
                        // Search appears only on the local music page outside settings, and it
                        // flips the bar open or closed.
                        IconButton(onClick = { viewModel.showSearchBar = !showSearchBar }) {
                            Icon(Icons.Default.Search, "搜索")
                        }
                    }
                    Box {
                        IconButton(onClick = { viewModel.showMenu = true }) { Icon(Icons.Default.MoreVert, "菜单") }
                        // Dismissing with an outside tap only closes the menu.
                        DropdownMenu(expanded = showMenu, onDismissRequest = { viewModel.showMenu = false }) {
                            // Each entry closes the menu first, so it does not stay open behind
                            // the dialog or the settings page.
                            DropdownMenuItem(text = { Text("设置") }, onClick = {
                                viewModel.showMenu = false
                                viewModel.showSettings = true
                            })
                            DropdownMenuItem(text = { Text("睡眠定时") }, onClick = {
                                viewModel.showMenu = false
                                viewModel.showSleepTimerDialog = true
                            })
                            // About is the one menu target held by the caller, so it goes through
                            // onAboutDialogChange.
                            DropdownMenuItem(text = { Text("关于") }, onClick = {
                                viewModel.showMenu = false
                                onAboutDialogChange(true)
                            })
                        }
                    }
                }
            )
        },
        bottomBar = {
            NavigationBar {
                // No item shows as selected while settings are open; tapping any item leaves
                // settings and switches page.
                screens.forEach { screen ->
                    NavigationBarItem(
                        selected = screen == currentScreen && !showSettings,
                        onClick = {
                            viewModel.showSettings = false
                            onScreenChange(screen)
                        },
                        icon = { Icon(screen.icon, null) },
                        label = { Text(screen.title) }
                    )
                }
            }
        }
    ) { padding ->
        Box(Modifier.padding(padding)) {
            // Settings replace the page body but keep the current page for when they close.
            if (showSettings) {
                SettingsScreen(viewModel)
            } else {
                when (currentScreen) {
                    // Only this page receives the search flag.
                    Screen.LocalMusic -> LocalMusicScreen(viewModel, showSearchBar, onMusicInfoChange, onAddToPlaylistChange)
                    Screen.Favorite -> FavoriteScreen(viewModel, onMusicInfoChange)
                    Screen.Playlist -> PlaylistScreen(viewModel, onRemoveFromPlaylistChange)
                    Screen.Artist -> ArtistScreen(viewModel)
                    Screen.Album -> AlbumScreen(viewModel)
                    Screen.Player -> PlayerScreen(viewModel, onAddToPlaylistChange)
                }
            }
        }
    }
    // Closing this dialog goes through onMusicInfoChange(null).
    showMusicInfoDialog?.let { MusicInfoDialog(viewModel, it, onMusicInfoChange, onAddToPlaylistChange) }
    // A song already in the playlist stays a single entry.
    showAddToPlaylistDialog?.let { music ->
        ConfirmDialog("添加到播放列表", "将《${music.title}》添加到播放列表？", "添加", { viewModel.addToPlaylist(music) }) { onAddToPlaylistChange(null) }
    }
    // Confirming removes the song, then ConfirmDialog calls the dismiss callback, which clears the
    // state and closes the dialog.
    showRemoveFromPlaylistDialog?.let { music ->
        ConfirmDialog("从播放列表移除", "将《${music.title}》从播放列表移除？", "移除", { viewModel.removeFromPlaylist(music) }) { onRemoveFromPlaylistChange(null) }
    }
    // Both sleep timer dialogs are driven by view model flags rather than by callbacks.
    if (showSleepTimerDialog) SleepTimerDialog(viewModel)
    if (showSleepTimerCustomDialog) SleepTimerCustomDialog(viewModel)
}
