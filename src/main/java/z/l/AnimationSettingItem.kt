/*
 * Renders a single toggle row for the animation flag of a UISettings snapshot. The class keeps no
 * state of its own. A tap on the row and a flip of the switch both build a copy of the held
 * settings in which only animationEnabled changes, then pass it to the callback. The switch
 * therefore shows the new value only after the caller supplies fresh settings.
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
 * 动画效果开关设置项
 */
class AnimationSettingItem(
    private val onUISettingsChange: (UISettings) -> Unit,
    private val uiSettings: UISettings
) {
    
    /**
     * Declared as an extension on LazyItemScope, so it is called from inside a lazy list item
     * block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { 
                    // A row tap negates the current value, so true becomes false, and every other
                    // setting is copied unchanged.
                    onUISettingsChange(uiSettings.copy(
                        animationEnabled = !uiSettings.animationEnabled
                    ))
                }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "启用动画",
                style = MaterialTheme.typography.bodyMedium
            )
            Switch(
                checked = uiSettings.animationEnabled,
                onCheckedChange = { newAnimationEnabled ->
                    onUISettingsChange(uiSettings.copy(
                        animationEnabled = newAnimationEnabled
                    ))
                }
            )
        }
    }
}
