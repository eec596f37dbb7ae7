/*
 * Turns milliseconds and byte counts into short display text, using Locale.ROOT so digits and
 * decimal points do not vary with the device language.
 */
package z.l

import java.util.Locale

/**
 * 毫秒转为 "分:秒"，例如 185000 为 "3:05"。
 */
fun formatDuration(ms: Long): String {
    val seconds = ms / 1000
    return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)
}

/**
 * 字节数转为 B、KB 或 MB，例如 1572864 为 "1.5 MB"。
 */
fun formatFileSize(bytes: Long): String = when {
    bytes < 1024 -> "$bytes B"
    // Example: 1536 bytes gives "1.5 KB", while 1023 bytes stays "1023 B".
    bytes < 1024 * 1024 -> String.format(Locale.ROOT, "%.1f KB", bytes / 1024.0)
    else -> String.format(Locale.ROOT, "%.1f MB", bytes / (1024.0 * 1024))
}
