package z.l

class IndexedItemContentType(
    private val items: List<MusicItem>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Accessed only for its bounds check; items have no content type
        items[index]
        // Null gives every index the same content type.
        return null
    }
}
