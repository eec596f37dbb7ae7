/*
 * Shows the current song: cover, title, progress, playback buttons and a grid of speed choices,
 * with lyrics as later items of the same lazy column, so the lyrics scroll below the controls. It
 * reads viewModel.position, which the view model refreshes every 500 ms while playing. Progress
 * and the highlighted lyric line therefore advance by recomposition. With no current song it shows
 * only a message.
 */
package z.l

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Split into two rows of three buttons below.
 */
private val speeds = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)

/**
 * 正在播放：封面、进度、播放控制、倍速，以及开启歌词时的歌词（当前行加粗）。
 */
@Composable
fun PlayerScreen(viewModel: MusicViewModel, onAddToPlaylistChange: (MusicItem?) -> Unit) {
    // Null before any song is opened, or when the current song is no longer in the list.
    val music = viewModel.currentMusic
    if (music == null) {
        Text("没有正在播放的歌曲", Modifier.padding(16.dp))
        return
    }
    // With lyrics hidden the list is empty, so no lyric items are emitted.
    val lyrics = if (viewModel.uiSettings.showLyrics) viewModel.lyrics else emptyList()
    // Lines are sorted by time, so the last one already started is current. For times 0, 5000 and
    // 9000 at position 6000 the result is 1. Before the first line it is -1, and no line is
    // highlighted.
    val currentLine = lyrics.indexOfLast { it.time <= viewModel.position }
    LazyColumn(horizontalAlignment = Alignment.CenterHorizontally, contentPadding = PaddingValues(16.dp)) {
        item {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AlbumCover(music.albumId, viewModel, 160.dp, RoundedCornerShape(12.dp))
                Text(music.title, style = MaterialTheme.typography.titleLarge)
                Text(music.artist, color = MaterialTheme.colorScheme.onSurfaceVariant)
                // The fraction of the song played; a zero duration shows an empty bar instead of
                // dividing by zero.
                LinearProgressIndicator(
                    progress = { if (music.duration > 0) viewModel.position.toFloat() / music.duration else 0f },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                )
                // Both values go through formatDuration, e.g. 65000 of 240000 ms shows "1:05 /
                // 4:00".
                Text("${formatDuration(viewModel.position.toLong())} / ${formatDuration(music.duration)}", style = MaterialTheme.typography.labelSmall)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { viewModel.previous() }) { Icon(Icons.Default.SkipPrevious, "上一首") }
                    IconButton(onClick = { viewModel.togglePlayPause() }) {
                        if (viewModel.isPlaying) Icon(Icons.Default.Pause, "暂停") else Icon(Icons.Default.PlayArrow, "播放")
                    }
                    IconButton(onClick = { viewModel.next() }) { Icon(Icons.Default.SkipNext, "下一首") }
                    // The heart follows music.isFavorite; music is re-read from the list through
                    // currentMusic, so it updates after a toggle.
                    IconButton(onClick = FavoriteToggleAction(viewModel, music)) {
                        if (music.isFavorite) {
                            Icon(Icons.Default.Favorite, "取消收藏", tint = Color.Red)
                        } else {
                            Icon(Icons.Default.FavoriteBorder, "收藏")
                        }
                    }
                    // The action is built by AddToPlaylistAction from the callback and the song.
                    IconButton(onClick = AddToPlaylistAction(onAddToPlaylistChange, music)) {
                        Icon(Icons.AutoMirrored.Filled.PlaylistAdd, "添加到播放列表")
                    }
                }
                speeds.chunked(3).forEach { row ->
                    Row(horizontalArrangement = Arrangement.Center) {
                        row.forEach { speed ->
                            TextButton(onClick = { viewModel.setSpeed(speed) }, enabled = speed != viewModel.playbackSettings.playbackSpeed) {
                                with(SpeedLabel(speed)) { invoke() }
                            }
                        }
                    }
                }
            }
        }
        // The key lambda returns the index, since several lines may share the same time or text.
        items(lyrics.size, key = LyricsItemKey({ index, _ -> index }, lyrics), contentType = LyricsItemContentType(lyrics)) {
            // The current line is drawn in the primary color and bold; the others use the muted
            // color.
            Text(
                lyrics[it].text,
                modifier = Modifier.padding(vertical = 4.dp),
                color = if (it == currentLine) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = if (it == currentLine) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}
