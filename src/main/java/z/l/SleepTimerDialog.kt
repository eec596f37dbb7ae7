/*
 * Preset buttons only change a local selection, and nothing reaches the view model until 开始 calls
 * setSleepTimer with it. The dismiss button also cancels: while sleepTimerEnabled is true it calls
 * cancelSleepTimer, otherwise it just closes. 自定义 swaps this dialog's flag for the custom dialog's
 * flag.
 */
package z.l

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember

/**
 * chunked(3) splits these into two rows: 15, 30, 45 and 60, 90.
 */
private val sleepTimerChoices = listOf(15, 30, 45, 60, 90)

/**
 * 睡眠定时：选择分钟数（选中的加粗）或自定义；定时器运行时可以关闭。
 */
@Composable
fun SleepTimerDialog(viewModel: MusicViewModel) {
    // Starts from the saved minutes. Pressing 开始 without a tap restarts the last duration, even a
    // custom one that is not a preset.
    val selectedMinutes = remember { mutableIntStateOf(viewModel.uiSettings.sleepTimerMinutes) }
    // Read once per composition. The status line and the dismiss button's label and action all
    // follow it.
    val enabled = viewModel.uiSettings.sleepTimerEnabled
    AlertDialog(
        onDismissRequest = { viewModel.showSleepTimerDialog = false },
        title = { Text("睡眠定时") },
        text = {
            Column {
                if (enabled) Text("${viewModel.uiSettings.sleepTimerMinutes}分钟后暂停播放")
                sleepTimerChoices.chunked(3).forEach { row ->
                    Row {
                        row.forEach { minutes ->
                            TextButton(onClick = { selectedMinutes.intValue = minutes }) {
                                with(SleepTimerMinuteLabel(minutes, selectedMinutes)) { invoke() }
                            }
                        }
                    }
                }
                TextButton(onClick = {
                    viewModel.showSleepTimerDialog = false
                    viewModel.showSleepTimerCustomDialog = true
                }) { Text("自定义") }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                viewModel.setSleepTimer(selectedMinutes.intValue)
                viewModel.showSleepTimerDialog = false
            }) { Text("开始") }
        },
        dismissButton = {
            TextButton(onClick = {
                if (enabled) viewModel.cancelSleepTimer()
                viewModel.showSleepTimerDialog = false
            }) { Text(if (enabled) "关闭定时" else "取消") }
        }
    )
}
