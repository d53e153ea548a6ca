/*
 * Compose's Color and TextUnit in the packed long form that Java code sees.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.util.unpackFloat2

object ColorValues {
    @JvmField
    val UNSPECIFIED: Long = Color.Unspecified.value.toLong()

    @JvmStatic
    fun same(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())
}

object ColorConversion {
    @JvmStatic
    fun toArgb(color: Long): Int = Color(color.toULong()).toArgb()
}

object TextUnits {
    /** The TextUnit's value, which it packs in its low 32 bits. */
    @JvmStatic
    fun valueOf(textUnit: Long): Float = unpackFloat2(textUnit)
}
