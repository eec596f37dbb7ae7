/*
 * Maps a list index to a key by passing both the index and its item.
 */
package z.l

class IndexedItemKey(
    private val key: (Int, MusicItem) -> Any,
    private val items: List<MusicItem>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any { return key(index, items[index]) }
}
