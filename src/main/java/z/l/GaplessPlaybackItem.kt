/*
 * Renders one lazy-list row that shows and toggles the gaplessPlayback flag of a PlaybackSettings
 * value. The class keeps the settings it was given and a callback; calling it in a LazyItemScope
 * lays out a label and a Switch in a clickable full-width row. Tapping either one sends a copy of
 * the settings with gaplessPlayback changed to the callback, leaving every other field as it was,
 * and the caller must feed back new settings for the switch to reflect it.
 */
package z.l

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class GaplessPlaybackItem(
    private val onPlaybackSettingsChange: (PlaybackSettings) -> Unit,
    private val playbackSettings: PlaybackSettings
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Remembered against both inputs so a recomposition with new settings rebuilds the toggle;
        // with gaplessPlayback true, a row tap sends a copy set to false.
        val onClick = remember(onPlaybackSettingsChange, playbackSettings) {
            { onPlaybackSettingsChange(playbackSettings.copy(gaplessPlayback = !playbackSettings.gaplessPlayback)) }
        }
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "无缝播放",
                style = MaterialTheme.typography.bodyMedium
            )
            // Uses the checked value passed in by the Switch, so it sets the flag directly rather
            // than inverting the current one.
            val onCheckedChange =
                remember(onPlaybackSettingsChange, playbackSettings) {
                    { checked: Boolean ->
                        onPlaybackSettingsChange(
                            playbackSettings.copy(
                                gaplessPlayback = checked
                            )
                        )
                    }
                }
            // The displayed state comes only from playbackSettings, with no local state, so
            // nothing changes on screen until the callback's result is passed back in.
            Switch(
                checked = playbackSettings.gaplessPlayback,
                onCheckedChange = onCheckedChange
            )
        }
    }
}
