/*
 * Holds one immutable snapshot of playback, effect and gain options. Because it is a data class, a
 * change means building a new instance with copy(), and two instances with equal fields compare
 * equal.
 */
package z.l

/**
 * Every parameter has a default, so PlaybackSettings() alone yields a complete configuration.
 */
data class PlaybackSettings(
    val playMode: PlayMode = PlayMode.SEQUENCE,
    val rememberPosition: Boolean = true,
    val autoPlayNext: Boolean = true,
    val fadeInDuration: Int = 1000,
    val fadeOutDuration: Int = 1000,
    val crossfadeDuration: Int = 2000,
    val gaplessPlayback: Boolean = true,
    val playbackSpeed: Float = 1.0f,
    val equalizerEnabled: Boolean = false,
    val bassBoostEnabled: Boolean = false,
    val bassBoostStrength: Int = 0,
    val virtualizerEnabled: Boolean = false,
    val virtualizerStrength: Int = 0,
    val volumeNormalization: Boolean = false,
    val replayGainEnabled: Boolean = false,
    val replayGainPreamp: Float = 0f
)
