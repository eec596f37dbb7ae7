/*
 * Shows a fixed about dialog with the app description. Both the button and an outside tap call
 * onDismiss, so the caller decides when it disappears.
 */
package z.l

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * 关于对话框。
 */
@Composable
fun AboutDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("关于") },
        text = { Text("本地音乐播放器\n播放本机上的音乐，支持收藏、播放列表、歌词与睡眠定时。") },
        confirmButton = { TextButton(onClick = onDismiss) { Text("确定") } }
    )
}
