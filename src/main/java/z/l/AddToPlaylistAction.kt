/*
 * Binds one music item to a playlist-add callback as a no-argument function.
 */
package z.l

internal class AddToPlaylistAction(
    private val onAddToPlaylist: (MusicItem) -> Unit,
    private val currentMusic: MusicItem
) : Function0<Unit> {
    override fun invoke() { onAddToPlaylist(currentMusic) }
}
