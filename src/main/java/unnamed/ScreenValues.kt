/*
 * The values that ScreenState holds and that the screen hands out.
 */
package unnamed

/** The signed-in or signed-out account. */
data class Account(val signedIn: Boolean)

data class Notice(@JvmField val id: String)

/** A one-off request to the screen to open a link. */
data class OpenUrlEvent(val url: String)

data class ThemeOption(@JvmField val index: Int)

data class BackgroundTheme(
    @JvmField val backgroundOption: ThemeOption,
    @JvmField val patternOption: ThemeOption,
    @JvmField val effectKey: String
)

/**
 * A chat background: the background and pattern are an option's index or "own" (the user's own
 * file), the effect is an effect key or "own".
 */
data class BackgroundState(
    @JvmField val background: String,
    @JvmField val pattern: String,
    @JvmField val effect: String,
    @JvmField val dim: Int,
    @JvmField val patternSize: Int,
    @JvmField val patternOffset: Int
) {
    /** A background made from a theme's options, at the default pattern size and offset. */
    constructor(background: Int, pattern: Int, dim: Int, effect: String) :
        this(background.toString(), pattern.toString(), effect, dim, 100, 0)

    /** Whether the background and pattern are the theme's options or the user's own. */
    fun fitsTheme(theme: BackgroundTheme): Boolean =
        (background == OWN || background == theme.backgroundOption.index.toString()) &&
            (pattern == OWN || pattern == theme.patternOption.index.toString())

    /** This background with the theme's effect, unless the effect is the user's own. */
    fun fittedTo(theme: BackgroundTheme): BackgroundState =
        if (effect == OWN) this else copy(effect = theme.effectKey)

    companion object {
        const val OWN = "own"
    }
}
