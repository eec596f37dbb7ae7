/*
 * Shows one minute option as text, bold only when the shared selectedMinutes state equals this
 * label's value; reading that state during composition makes the label recompose when it changes.
 */
package z.l

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class SleepTimerMinuteLabel(
    private val minutes: Int,
    private val selectedMinutes: MutableIntState
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "${minutes}分钟",
            fontSize = 13.sp,
            fontWeight = if (selectedMinutes.intValue == minutes) {
                FontWeight.Bold
            } else {
                FontWeight.Normal
            }
        )
    }
}
