/*
 * Builds each list key by passing an index and that item to key.
 */
package z.l

class FavoriteItemKey(private val key: (Int, Any) -> Any, private val items: List<Any>): (
                Int
            ) -> Any {
                override fun invoke(index: Int) = key(index, items[index])
            }
