package z.l

/**
 * 主题模式
 */
enum class Theme {
    /**
     * Stored by name under "theme"; renaming a constant breaks loading.
     */
    LIGHT,      // 浅色主题
    DARK,       // 深色主题
    SYSTEM      // 跟随系统
}
