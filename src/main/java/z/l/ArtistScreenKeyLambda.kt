/*
 * Adapts an item key function to index-based lookup. An index outside items throws.
 */
package z.l

class ArtistScreenKeyLambda(
    private val key: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
