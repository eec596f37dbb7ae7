package z.l

/**
 * 一首本地歌曲。index 是它在本地音乐列表中的序号（从 1 开始）；playCount 与 isFavorite 来自 SettingsManager。
 */
data class MusicItem(
    val id: Long,
    val title: String,
    val artist: String,
    val album: String,
    val albumId: Long,
    val duration: Long,
    val size: Long,
    val path: String,
    val index: Int,
    val playCount: Int = 0,
    val isFavorite: Boolean = false
)
