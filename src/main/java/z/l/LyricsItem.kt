/*
 * Parses .lrc lyrics into time-stamped lines sorted by start time.
 */
package z.l

/**
 * 一行歌词：time 为该行开始的毫秒数。
 */
data class LyricsItem(
    val time: Long,
    val text: String
) {
    companion object {
        private val TAG = Regex("""\[(\d+):(\d+)(?:\.(\d+))?]""")

        /**
         * 解析 .lrc 文本：每个 [mm:ss.xx] 标签生成一行，按时间排序；没有时间标签的行被跳过。
         */
        fun parse(lrc: String): List<LyricsItem> = lrc.lines().flatMap { line ->
            val tags = TAG.findAll(line).toList()
            // The text is whatever follows the last tag, so "[00:01][00:30]Hi" yields two lines,
            // both with text "Hi".
            val text = line.substring(tags.lastOrNull()?.range?.last?.plus(1) ?: 0).trim()
            tags.map { tag ->
                val (minutes, seconds, fraction) = tag.destructured
                // The fraction becomes milliseconds: "[01:02.5]" gives 500 and a time of
                // (60+2)*1000+500 = 62500, and ".123456" is cut to 123.
                val millis = fraction.padEnd(3, '0').take(3).toLong()
                LyricsItem((minutes.toLong() * 60 + seconds.toLong()) * 1000 + millis, text)
            }
        }.sortedBy { it.time }
    }
}
