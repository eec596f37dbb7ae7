/*
 * Renders one lazy-list row that flips the showVisualizer flag of a UISettings value, either by
 * tapping anywhere on the row or by using its switch. It never changes state itself: each
 * interaction builds a copy of the settings it was given and passes it to the callback. The caller
 * must therefore store that copy and recompose with it before the switch will move.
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
 * 可视化效果开关设置项
 */
class SettingsVisualizerItem(
    private val onUISettingsChange: (UISettings) -> Unit,
    private val uiSettings: UISettings
) {
    /**
     * As an extension on LazyItemScope, this can only be invoked where a lazy list item scope is
     * the receiver.
     */
    @Composable
    operator fun LazyItemScope.invoke(): Unit {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The row toggles relative to the captured uiSettings, so
                            // showVisualizer false yields a copy with true and every other field
                            // unchanged.
                            onUISettingsChange(
                                uiSettings.copy(
                                    showVisualizer = !uiSettings.showVisualizer
                                )
                            )
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "显示可视化效果",
                        style = MaterialTheme.typography.bodyMedium
                    )
                    
                    // The switch passes its requested checked value directly rather than negating
                    // the old one.
                    Switch(
                        checked = uiSettings.showVisualizer,
                        onCheckedChange = { checked ->
                            onUISettingsChange(
                                uiSettings.copy(
                                    showVisualizer = checked
                                )
                            )
                        }
                    )
                }
    }
}
