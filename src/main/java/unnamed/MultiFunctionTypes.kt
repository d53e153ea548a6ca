/*
 * What MultiFunction's types take and read.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import org.jetbrains.skia.Font
import org.jetbrains.skia.FontMgr
import org.jetbrains.skia.FontStyle
import org.jetbrains.skia.Paint

/** The app's settings, handed to MultiFunction's second constructor. */
class AppSettings

interface Entry

class KeyedEntry(val key: String)

object SharedSets {
    val ids: MutableSet<Long> = HashSet()
}

/** Draws the text centred at (x, y) times unit, size times unit high, in the ARGB colour. */
internal fun drawGlyph(drawScope: DrawScope, unit: Float, text: String, x: Float, y: Float, size: Float, argb: Int) {
    val font = Font(FontMgr.default.legacyMakeTypeface("", FontStyle.NORMAL), size * unit)
    val bounds = font.measureText(text)
    drawScope.drawContext.canvas.nativeCanvas.drawString(
        text,
        x * unit - (bounds.left + bounds.right) / 2,
        y * unit - (bounds.top + bounds.bottom) / 2,
        font,
        Paint().apply { color = argb }
    )
}
