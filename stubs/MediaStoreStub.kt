/*
 * fill adds one albums row per album folder and takes its id from the insert. It then adds one
 * media row per .wav with that album_id. query maps the Uri's last path segment straight to a
 * table name.
 */
package z.l

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.RandomAccessFile

/**
 * Host stand-in, not app code: the device's media store, kept in SQLite. It answers queries on
 * MediaStore.Audio.Media ("media") and MediaStore.Audio.Albums ("albums") and is filled from a music
 * folder laid out as Artist/Album/Title.wav, with an optional picture per album as its cover.
 */
class MediaStoreStub : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, _size INTEGER, _data TEXT, is_music INTEGER)")
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT, album_art TEXT)")
        return true
    }

    /** Adds every .wav file of folder, and tells MediaPlayer's Robolectric shadow each file's duration. */
    fun fill(folder: File) {
        folder.listFiles().orEmpty().filter { it.isDirectory }.sorted().forEach { artist ->
            artist.listFiles().orEmpty().filter { it.isDirectory }.sorted().forEach { album ->
                val files = album.listFiles().orEmpty().sorted()
                val cover = files.firstOrNull { it.extension.lowercase() in setOf("png", "jpg", "jpeg") }
                val albumId = db.insert("albums", null, ContentValues().apply {
                    put("album", album.name)
                    put("album_art", cover?.absolutePath)
                })
                files.filter { it.extension.lowercase() == "wav" }.forEach { song ->
                    val duration = wavDuration(song)
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.absolutePath), ShadowMediaPlayer.MediaInfo(duration.toInt(), 0))
                    db.insert("media", null, ContentValues().apply {
                        put("title", song.nameWithoutExtension)
                        put("artist", artist.name)
                        put("album", album.name)
                        put("album_id", albumId)
                        put("duration", duration)
                        put("_size", song.length())
                        put("_data", song.absolutePath)
                        put("is_music", 1)
                    })
                }
            }
        }
    }

    // Milliseconds of sound: the data chunk's size over the fmt chunk's byte rate.
    private fun wavDuration(file: File): Long = RandomAccessFile(file, "r").use { wav ->
        var byteRate = 0L
        wav.seek(12)
        while (wav.filePointer + 8 <= wav.length()) {
            val id = ByteArray(4).also { wav.readFully(it) }.decodeToString()
            val size = Integer.reverseBytes(wav.readInt()).toLong() and 0xffffffffL
            if (id == "data") return if (byteRate > 0) size * 1000 / byteRate else 0
            if (id == "fmt ") {
                wav.skipBytes(4)
                byteRate = Integer.reverseBytes(wav.readInt()).toLong()
                wav.seek(wav.filePointer - 8)
            }
            wav.seek(wav.filePointer + size + (size and 1))
        }
        0
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        db.query(uri.lastPathSegment!!, projection, selection, selectionArgs, null, null, sortOrder)

    override fun getType(uri: Uri): String? = null

    /**
     * Returns null and stores nothing, unlike the platform media store, which adds a row and
     * returns its Uri. delete and update likewise change no rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
