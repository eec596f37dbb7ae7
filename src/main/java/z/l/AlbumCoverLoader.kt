/*
 * Writes the cover path that the view model reports for an album into a Compose state holder,
 * replacing its previous value.
 */
package z.l

import androidx.compose.runtime.MutableState

/**
 * 读取专辑封面路径并写入状态；viewModel 为空时写入 null。
 */
fun loadAlbumCover(viewModel: MusicViewModel?, albumId: Long, imagePathState: MutableState<String?>) {
    imagePathState.value = viewModel?.getAlbumCoverPath(albumId)
}
