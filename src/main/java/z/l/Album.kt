package z.l

/**
 * 由歌曲按专辑 id 归并出的专辑。
 */
data class Album(
    val id: Long,
    val title: String,
    val artist: String,
    val songCount: Int
)
