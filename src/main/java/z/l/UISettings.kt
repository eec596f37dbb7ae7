/*
 * Holds display and playback preferences as one immutable value, with a default for every
 * property.
 */
package z.l

/**
 * Because all seventeen properties have defaults, UISettings() gives the baseline set and
 * copy(name = value) changes single settings, while the generated equals compares every property.
 */
data class UISettings(
    val theme: Theme = Theme.SYSTEM,
    val themeColor: ThemeColor = ThemeColor.DEFAULT,
    val showLyrics: Boolean = true,
    val showVisualizer: Boolean = true,
    val albumArtBackground: Boolean = true,
    val rotateAlbumArt: Boolean = true,
    val showVinylCenterDot: Boolean = true,
    val blurStrength: Int = 10,
    val animationEnabled: Boolean = true,
    val animationSpeed: AnimationSpeed = AnimationSpeed.NORMAL,
    val albumArtSize: AlbumArtSize = AlbumArtSize.MEDIUM,
    val fontScale: Float = 1.0f,
    val density: Float = 1.0f,
    val sleepTimerEnabled: Boolean = false,
    val sleepTimerMinutes: Int = 30,
    val showSongIndex: Boolean = true,
    val enableMediaButtons: Boolean = true
)
