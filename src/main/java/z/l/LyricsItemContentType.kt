/*
 * Gives every lyric row a null content type after indexing items.
 */
package z.l

class LyricsItemContentType(
    private val items: List<LyricsItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        // 未指定内容类型
        return null
    }
}
