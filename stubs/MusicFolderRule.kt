/*
 * Each before() fills a new provider, so tests share no media rows.
 */
package z.l

import android.Manifest
import android.app.Application
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Host stand-in, not app code: before the activity starts, registers MediaStoreStub as the media
 * store, fills it from folder and grants the audio read permission, as a device would.
 */
class MusicFolderRule(private val folder: File = File("stubs/music")) : ExternalResource() {
    override fun before() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        Robolectric.setupContentProvider(MediaStoreStub::class.java, MediaStore.AUTHORITY).fill(folder)
    }
}
