/*
 * Renders one settings row with a label and a switch that turn media-button handling on or off. A
 * tap on the row or on the switch sends the callback a copy of the stored settings with only that
 * flag changed. The switch reflects the change only after the caller supplies an updated settings
 * object.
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
 * 媒体按钮设置项
 */
class MediaButtonsSettingItem(
    private val onUISettingsChange: (UISettings) -> Unit,
    private val uiSettings: UISettings
) {
    
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Clickable is applied before padding, so the padded margin also responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Inverts the stored value, so true yields a copy with false.
                    onUISettingsChange(uiSettings.copy(enableMediaButtons = !uiSettings.enableMediaButtons))
                }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "启用线控/媒体按钮",
                style = MaterialTheme.typography.bodyMedium
            )
            Switch(
                checked = uiSettings.enableMediaButtons,
                onCheckedChange = {
                    onUISettingsChange(uiSettings.copy(enableMediaButtons = it))
                }
            )
        }
    }
}
