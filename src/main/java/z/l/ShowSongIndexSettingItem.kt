/*
 * Draws one toggle row that turns the song index display on or off, driven by the UISettings
 * snapshot passed in. Nothing is stored or mutated here. The row click and the switch each send
 * the callback a copy in which only showSongIndex differs. The row reflects that change only when
 * the caller rebuilds it with the updated settings.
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
 * 显示歌曲序号开关设置项
 */
class ShowSongIndexSettingItem(
    private val onUISettingsChange: (UISettings) -> Unit,
    private val uiSettings: UISettings
) {
    
    /**
     * As an extension of LazyItemScope, it can only run within an item of a lazy list.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { 
                    onUISettingsChange(uiSettings.copy(
                        showSongIndex = !uiSettings.showSongIndex
                    ))
                }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "显示歌曲序号",
                style = MaterialTheme.typography.bodyMedium
            )
            Switch(
                checked = uiSettings.showSongIndex,
                onCheckedChange = { newShowIndex ->
                    onUISettingsChange(uiSettings.copy(
                        showSongIndex = newShowIndex
                    ))
                }
            )
        }
    }
}
