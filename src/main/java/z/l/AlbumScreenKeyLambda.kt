/*
 * Adapts an item key function to index-based lookup. An index outside items throws.
 */
package z.l

/**
 * 按索引取出条目，并用 key 函数计算其 key。
 */
class AlbumScreenKeyLambda(
    private val key: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
