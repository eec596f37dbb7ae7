/*
 * A setting enum with one speed value, saved by constant name.
 */
package z.l

/**
 * Stored by name under "animation_speed"; renaming a constant breaks loading.
 */
enum class AnimationSpeed {
    NORMAL      // 正常
}
