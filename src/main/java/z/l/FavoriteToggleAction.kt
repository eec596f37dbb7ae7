/*
 * Passes currentMusic to viewModel.toggleFavorite when invoked, taking no arguments.
 */
package z.l

internal class FavoriteToggleAction(private val viewModel: MusicViewModel, private val currentMusic: MusicItem): () -> Unit {
            override fun invoke() = viewModel.toggleFavorite(currentMusic)
        }
