package z.l

/**
 * Stored by name under "theme_color"; renaming a constant breaks loading.
 */
enum class ThemeColor {
    DEFAULT,    // 默认
    MINT_GREEN, // 薄荷绿
    SAKURA_PINK,// 樱花粉
    SKY_BLUE,   // 天空蓝
    PEACH_ORANGE// 蜜桃橙
}
