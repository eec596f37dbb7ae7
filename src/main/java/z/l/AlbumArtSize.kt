/*
 * A setting enum with one size value, saved by constant name.
 */
package z.l

/**
 * Stored by name under "album_art_size"; renaming a constant breaks loading.
 */
enum class AlbumArtSize {
    MEDIUM      // 中
}
