/*
 * Content-type function that returns null for any item, whatever it is.
 */
package z.l

object ArtistScreenNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
