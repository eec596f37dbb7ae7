/*
 * Renders one settings row with a label and a switch for remembering the playback position. A tap
 * on the row or on the switch hands the callback a copy of the stored playback settings with only
 * rememberPosition changed. The stored object is never mutated, so the switch shows the new state
 * only when the caller passes a fresh one.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 记忆播放位置设置项
 */
class RememberPositionSettingItem(
    private val onPlaybackSettingsChange: (PlaybackSettings) -> Unit,
    private val playbackSettings: PlaybackSettings
) {
    
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Inverts the stored flag: false yields a copy with rememberPosition true.
                    onPlaybackSettingsChange(playbackSettings.copy(rememberPosition = !playbackSettings.rememberPosition))
                }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "记忆播放位置",
                style = MaterialTheme.typography.bodyMedium
            )
            // The switch passes its requested state directly rather than inverting the stored one.
            Switch(
                checked = playbackSettings.rememberPosition,
                onCheckedChange = {
                    onPlaybackSettingsChange(playbackSettings.copy(rememberPosition = it))
                }
            )
        }
    }
}
