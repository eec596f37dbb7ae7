/*
 * Shows seven setting rows in a LazyColumn. Each row gets the current PlaybackSettings or
 * UISettings and the matching update method of MusicViewModel. A row therefore cannot touch the
 * view model directly. It can only hand back a whole settings object, which the view model then
 * saves.
 */
package z.l

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable

/**
 * 设置：七个设置项，改动交给 MusicViewModel 保存。
 */
@Composable
fun SettingsScreen(viewModel: MusicViewModel) {
    val playbackSettings = viewModel.playbackSettings
    val uiSettings = viewModel.uiSettings
    // Method references fix the callback types, so a playback row must pass a complete
    // PlaybackSettings and a UI row a complete UISettings.
    val onPlaybackSettingsChange: (PlaybackSettings) -> Unit = viewModel::updatePlaybackSettings
    val onUISettingsChange: (UISettings) -> Unit = viewModel::updateUISettings
    LazyColumn {
        item { RememberPositionSettingItem(onPlaybackSettingsChange, playbackSettings)(this) }
        item { with(AutoPlayNextItem(onPlaybackSettingsChange, playbackSettings)) { invoke() } }
        item { with(GaplessPlaybackItem(onPlaybackSettingsChange, playbackSettings)) { invoke() } }
        item { with(AnimationSettingItem(onUISettingsChange, uiSettings)) { invoke() } }
        item { with(ShowSongIndexSettingItem(onUISettingsChange, uiSettings)) { invoke() } }
        item { with(SettingsVisualizerItem(onUISettingsChange, uiSettings)) { invoke() } }
        item { MediaButtonsSettingItem(onUISettingsChange, uiSettings)(this) }
    }
}
