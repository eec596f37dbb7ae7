/*
 * Renders a speed value as small text with an x suffix; the Float prints as-is, so 1f shows as
 * 1.0x.
 */
package z.l

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

class SpeedLabel(
    private val speed: Float
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = "${speed}x", fontSize = 11.sp)
    }
}
