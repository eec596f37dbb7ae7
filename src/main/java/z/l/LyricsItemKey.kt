/*
 * Builds each lyric row's list key by passing its index and item to key.
 */
package z.l

class LyricsItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<LyricsItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
