/*
 * Tests MultiFunction, which is built with a type number and, invoked with one argument, acts
 * according to that type. Json cases hand it a JsonBuilder and read the resulting configuration;
 * drawing cases run it on a CanvasDrawScope over a 62 by 62 bitmap and sample colour regions;
 * layer cases read fields it sets on a LayerScope. The rest check plain return values and the
 * ClassCastException a wrong argument type raises.
 */
package unnamed

import android.content.ContextWrapper
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.PixelMap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.serialization.json.Json
import notrack.ai.data.api.ChatDto
import notrack.ai.data.avatars.AvatarItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class MultiFunctionTest {
    private fun call(type: Int, argument: Any?) = MultiFunction(type).invoke(argument)

    /**
     * Hands the JsonBuilder to the function as its argument and returns the configuration built
     * from it.
     */
    private fun json(type: Int) = Json { call(type, this) }.configuration

    private fun draw(block: DrawScope.() -> Unit): PixelMap {
        val bitmap = ImageBitmap(62, 62)
        // Density 1 makes DrawScope units equal pixels, so the sampled regions are pixel
        // coordinates.
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(bitmap), Size(62f, 62f), block)
        return bitmap.toPixelMap()
    }

    /**
     * Counts pixels in the box whose blue, green and red bytes, at shifts 0, 8 and 16, each lie
     * within 39 of the given colour; alpha is not compared, so 0xE0C070 still matches 0xFFD07A
     * with a red gap of 31.
     */
    private fun PixelMap.count(xs: IntRange, ys: IntRange, argb: Int) = xs.sumOf { x ->
        ys.count { y ->
            val pixel = this[x, y].toArgb()
            (0..16 step 8).all { shift -> Math.abs((pixel shr shift and 255) - (argb shr shift and 255)) < 40 }
        }
    }

    @Test
    fun jsonTypesConfigureTheBuilder() {
        for (type in listOf(0, 1, 3)) assertTrue(json(type).ignoreUnknownKeys)
        assertTrue(json(10).ignoreUnknownKeys && json(10).encodeDefaults)
        // Type 12 alone in these checks sets the class discriminator, named type.
        assertEquals("type", json(12).classDiscriminator)
        assertTrue(json(12).encodeDefaults)
        assertFalse(json(0).encodeDefaults)
    }

    @Test
    fun coinsAreDrawnWithTheirGlyphs() {
        // Type 5 draws on the scope it gets; the checks sample colour areas rather than exact
        // pixels.
        val pixels = draw { call(5, this) }
        assertTrue(pixels.count(44..50, 8..14, 0xFFD07A) > 10)
        assertTrue("the B", pixels.count(43..50, 18..33, 0x7B3D00) > 25)
        assertTrue("the \$", pixels.count(14..27, 29..46, 0x6D4700) > 40)
        // The corner stays transparent, so the drawing does not fill the bitmap.
        assertEquals(Color.Transparent, pixels[1, 1])
    }

    @Test
    fun contentIsShadedToBlackAtTheBottom() {
        val pixels = draw {
            val scope = this
            // Type 7 gets a ContentDrawScope whose drawContent paints white; all other drawing
            // goes to the real scope.
            call(7, object : ContentDrawScope, DrawScope by scope {
                override fun drawContent() = drawRect(Color.White)
            })
        }
        // At row 40 the content is untouched white, while the last row, 61, is nearly black.
        assertEquals(Color.White, pixels[31, 40])
        assertTrue(pixels[31, 61].red < 0.1f)
    }

    @Test
    fun layerTypesSetTheStrategyOnceAndTheTransform() {
        val layer = LayerScope()
        call(6, layer)
        assertEquals(1, layer.compositingStrategy)
        assertEquals(32768, layer.mutatedFields)
        // Clearing mutatedFields lets the second call show that type 6 marks nothing when the
        // strategy is already set.
        layer.mutatedFields = 0
        call(6, layer)
        assertEquals(0, layer.mutatedFields)
        call(9, layer)
        // Type 9 scales both axes by 1.45 and rotates 25 about Z.
        assertEquals(listOf(1.45f, 1.45f, 25f), listOf(layer.scaleX, layer.scaleY, layer.rotationZ))
    }

    @Test
    fun valueTypesReturnWhatTheirCodeSays() {
        val entry = object : Entry {}
        // Type 2 returns its argument itself, checked by identity.
        assertSame(entry, call(2, entry))
        assertEquals("avatar", call(4, AvatarItem("avatar")))
        assertEquals("key", call(24, KeyedEntry("key")))
        assertEquals("chat", call(25, ChatDto("chat")))
        assertEquals(false, call(8, "text"))
        // Type 11 gives a byte as two lowercase hex digits: -1 gives ff, not ffffffff, and 10
        // gives 0a.
        assertEquals(listOf("ff", "0a"), listOf(call(11, (-1).toByte()), call(11, 10.toByte())))
        // The results match negating and then dividing by 3: -7 / 3 is -2; negating Int.MIN_VALUE
        // overflows back to itself, so the next check expects MIN_VALUE / 3.
        for (type in listOf(18, 23, 27)) assertEquals(listOf(-2, 2), listOf(call(type, 7), call(type, -7)))
        assertEquals(Int.MIN_VALUE / 3, call(18, Int.MIN_VALUE))
        for (type in listOf(13, 17, 19, 21, 28, 40)) assertEquals(Unit, call(type, "message"))
        assertEquals(Unit, call(26, 5L))
    }

    @Test
    fun mismatchedArgumentsAndTheSettingsConstructorThrow() {
        // Type 4 needs an AvatarItem and type 40 a string; another argument type throws
        // ClassCastException rather than being ignored.
        assertTrue(runCatching { call(4, "text") }.exceptionOrNull() is ClassCastException)
        assertTrue(runCatching { call(40, 1) }.exceptionOrNull() is ClassCastException)
        // The context-and-settings constructor fixes the type at 22, whose invoke rejects a string
        // argument.
        val settingsFunction = MultiFunction(ContextWrapper(null), AppSettings())
        assertEquals(22, settingsFunction.type)
        assertTrue(runCatching { settingsFunction.invoke("text") }.exceptionOrNull() is ClassCastException)
    }
}
