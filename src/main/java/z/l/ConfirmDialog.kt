/*
 * A two-button confirmation dialog, used by PortraitLayout for adding to and removing from the
 * playlist; the caller keeps it open until onDismiss clears its state.
 */
package z.l

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * 确认对话框：确认时先执行 onConfirm，再关闭；取消只关闭。
 */
@Composable
fun ConfirmDialog(title: String, text: String, confirmLabel: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // An outside tap calls only onDismiss, like 取消, so onConfirm runs solely from the confirm
    // button.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = {
            TextButton(onClick = {
                onConfirm()
                onDismiss()
            }) { Text(confirmLabel) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }
    )
}
