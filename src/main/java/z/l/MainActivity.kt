/*
 * Starts the app. It picks the audio read permission for the platform level and loads songs at
 * once if that permission is granted, or after the user grants it. It sets the Compose content in
 * both cases. The view model outlives recreation of the activity, so the load on a later onCreate
 * keeps the open player.
 */
package z.l

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

/**
 * 入口：取得读取音频的权限后加载歌曲，并显示播放器界面。
 */
class MainActivity : ComponentActivity() {
    // A factory of this activity's own application: the shared default one keeps the first it saw.
    private val viewModel: MusicViewModel by viewModels { ViewModelProvider.AndroidViewModelFactory(application) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and later use READ_MEDIA_AUDIO; earlier levels use READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= 33) {
            Manifest.permission.READ_MEDIA_AUDIO
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            viewModel.loadMusic()
        } else {
            // A refusal leaves the song list empty; nothing asks again until onCreate runs once
            // more.
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                if (granted) viewModel.loadMusic()
            }.launch(permission)
        }
        // Content is set before songs arrive; the screens fill in when musicList changes.
        setContent { MaterialTheme { MusicPlayerApp(viewModel) } }
    }
}
