/*
 * Turns an item-based content-type function into one that takes a list index. An index outside
 * items throws.
 */
package z.l

class AlbumScreenContentTypeLambda(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
