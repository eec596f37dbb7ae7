package z.l

class FavoriteItemType(private val items: List<Any>): (Int) -> Any? {
                // No content type is used; the item is still read by index.
                override fun invoke(index: Int): Any? {
                    // This read still throws for an out-of-range index, as FavoriteItemKey does.
                    items[index]
                    return null
                }
            }
