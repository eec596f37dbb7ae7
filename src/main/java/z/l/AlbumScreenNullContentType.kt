/*
 * Content-type function that returns null for any item, whatever it is.
 */
package z.l

object AlbumScreenNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
