/*
 * A single shared no-op instance, usable wherever a zero-argument action is required.
 */
package z.l

// 条目点击时不做任何操作
object ArtistScreenEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
