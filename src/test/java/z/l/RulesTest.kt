/*
 * Plain JVM tests of the lyrics parser and of the duration and size formatters.
 */
package z.l

import org.junit.Assert.assertEquals
import org.junit.Test

class RulesTest {
    @Test
    fun lyricsParserReadsTimeTagsInOrderAndSkipsUntaggedLines() {
        val lines = LyricsItem.parse("[ti:Song]\n[00:02.5]second\nno tag here\n[01:00.25][00:01]twice\n")
        // The line with two tags gives two items, at 60250 and 1000 ms, and the output is sorted
        // by time. [ti:Song] and untagged lines give nothing.
        assertEquals(listOf(LyricsItem(1000, "twice"), LyricsItem(2500, "second"), LyricsItem(60250, "twice")), lines)
    }

    @Test
    fun durationsAndSizesAreFormatted() {
        // 5999 ms truncates to 0:05, and minutes never roll over into hours, as 61:01 shows.
        assertEquals("0:05", formatDuration(5999))
        assertEquals("61:01", formatDuration(3661000))
        assertEquals("512 B", formatFileSize(512))
        assertEquals("1.5 KB", formatFileSize(1536))
        assertEquals("2.0 MB", formatFileSize(2 * 1024 * 1024))
    }
}
