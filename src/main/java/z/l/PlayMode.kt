/*
 * A setting enum with one mode value, saved by constant name.
 */
package z.l

/**
 * Stored by name under "play_mode"; renaming a constant breaks loading.
 */
enum class PlayMode {
    SEQUENCE    // 顺序播放
}
