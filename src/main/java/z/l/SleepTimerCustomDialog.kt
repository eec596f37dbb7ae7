/*
 * The dialog's visibility is the view model flag showSleepTimerCustomDialog, which dismissing,
 * cancelling or a valid confirm all clear. The input is kept as raw text and is checked only on
 * confirm. Any edit clears the error flag, so the message goes away as soon as the user types
 * again.
 */
package z.l

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType

/**
 * 自定义睡眠定时：输入分钟数；空白、0 或非数字的输入不被接受。
 */
@Composable
fun SleepTimerCustomDialog(viewModel: MusicViewModel) {
    // remember keeps the text only while the dialog stays in composition, so reopening it starts
    // with an empty field.
    var text by remember { mutableStateOf("") }
    var invalid by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = { viewModel.showSleepTimerCustomDialog = false },
        title = { Text("自定义定时") },
        text = {
            OutlinedTextField(
                value = text,
                onValueChange = {
                    text = it
                    invalid = false
                },
                label = { Text("分钟") },
                isError = invalid,
                supportingText = { if (invalid) Text("请输入大于 0 的分钟数") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
        },
        confirmButton = {
            TextButton(onClick = {
                val minutes = text.trim().toIntOrNull()
                if (minutes == null || minutes <= 0) {
                    // The dialog stays open here. After trim and toIntOrNull, an input of " 12 "
                    // passes as 12, while "", "0", "-5", "1.5" or a number beyond Int range all
                    // end up here.
                    invalid = true
                } else {
                    // SettingsTest expects a confirmed 20 to be saved as the pair (20, true).
                    viewModel.setSleepTimer(minutes)
                    viewModel.showSleepTimerCustomDialog = false
                }
            }) { Text("确定") }
        },
        dismissButton = { TextButton(onClick = { viewModel.showSleepTimerCustomDialog = false }) { Text("取消") } }
    )
}
