/*
 * Packs many small unrelated lambdas into one `Function1`, whose `type` picks a branch in
 * `invoke`. Each branch first casts `p1` to the type it expects, so a wrong argument throws
 * `ClassCastException`. Depending on the branch, it then configures a `JsonBuilder`, returns an id
 * or key, draws on a `DrawScope`, changes a `LayerScope`, formats a byte as hex, or computes `-n /
 * 3`. Branches with only side effects return `Unit`. The secondary constructor ignores both
 * arguments and selects type 22, whose branch always throws.
 */
package unnamed

import android.content.Context
import android.graphics.Color

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

import kotlinx.serialization.json.JsonBuilder

import notrack.ai.data.api.ChatDto
import notrack.ai.data.avatars.AvatarItem

class MultiFunction(
    val type: Int
) : Function1<Any?, Any?> {

    /**
     * `context` and `settings` are unused; the instance gets type 22, so every `invoke` call
     * throws.
     */
    constructor(context: Context, settings: AppSettings) : this(22)

    override fun invoke(p1: Any?): Any? {
        return when (type) {
            // Cases 0, 1 and 3 are identical: they only set `ignoreUnknownKeys`.
            0 -> {
                val state = p1 as JsonBuilder
                state.ignoreUnknownKeys = true
                Unit
            }
            1 -> {
                val state = p1 as JsonBuilder
                state.ignoreUnknownKeys = true
                Unit
            }
            // Returns the argument itself once the cast to `Entry` succeeds.
            2 -> p1 as Entry
            3 -> {
                val state = p1 as JsonBuilder
                state.ignoreUnknownKeys = true
                Unit
            }
            4 -> {
                val avatar = p1 as AvatarItem
                avatar.id
            }
            5 -> {
                // Two coins scaled to a 31-unit wide canvas.
                val drawScope = p1 as DrawScope
                // `f` is one unit of a 31-unit design grid. For example, a width of 62 gives f =
                // 2, so the first coin has its center at (42.8, 18.8) and a radius of 14.
                val f = drawScope.size.width / 31.0f
                val f1 = f * 21.4f
                val f2 = f * 9.4f
                val f3 = f * 7.0f
                // The gradient runs from `f2 - f3` to `f2 + f3`, exactly the disc's top and
                // bottom, so the whole color range is spread across the coin.
                drawScope.drawCircle(
                    Brush.verticalGradient(
                        listOf(ComposeColor(4294951019L), ComposeColor(4294084367L)),
                        f2 - f3,
                        f2 + f3
                    ),
                    f3,
                    Offset(f1, f2)
                )
                val f4 = f * 0.9f
                // An outline at the full radius, then a thinner ring at radius 5.3f inside it.
                drawScope.drawCircle(ComposeColor(1936602880), f3, Offset(f1, f2), style = Stroke(width = f4))
                drawScope.drawCircle(ComposeColor(1728053247), 5.3f * f, Offset(f1, f2), style = Stroke(width = f * 0.8f))
                // `drawGlyph` gets design-unit coordinates together with the scale `f`, not pixel
                // values.
                drawGlyph(drawScope, f, "B", 21.4f, 12.8f, 9.2f, Color.parseColor("#7b3d00"))
                val f5 = 0.52f * f
                // A corner radius of 0.52f is about half the 1.05f width, so the bar's short ends
                // come out fully rounded.
                drawScope.drawRoundRect(
                    ComposeColor(4286266624L),
                    Offset(20.1f * f, 3.6f * f),
                    Size(1.05f * f, 11.6f * f),
                    CornerRadius(f5, f5)
                )
                val f6 = 10.2f * f
                val f7 = 14.4f * f
                val f8 = f * 8.6f
                // The second coin is larger (radius 8.6f) and is drawn after the first, so it
                // covers the part where they overlap. Its three gradient stops again span exactly
                // the disc's height.
                drawScope.drawCircle(
                    Brush.verticalGradient(
                        Pair(0.0f, ComposeColor(4294963374L)),
                        Pair(0.45f, ComposeColor(4294756671L)),
                        Pair(1.0f, ComposeColor(4292909842L)),
                        startY = f7 - f8,
                        endY = f7 + f8
                    ),
                    f8,
                    Offset(f6, f7)
                )
                drawScope.drawCircle(ComposeColor(1937264640), f8, Offset(f6, f7), style = Stroke(width = f * 1.0f))
                drawScope.drawCircle(ComposeColor(2164260863L), f * 6.6f, Offset(f6, f7), style = Stroke(width = f4))
                drawGlyph(drawScope, f, "\$", 10.2f, 18.7f, 11.6f, Color.parseColor("#6d4700"))
                Unit
            }
            6 -> {
                val layer = p1 as LayerScope
                // The strategy is written only when it differs from 1. Only then is bit 32768 ORed
                // into `mutatedFields`, so an unchanged layer is not marked as modified.
                if (layer.compositingStrategy != 1) {
                    layer.mutatedFields = layer.mutatedFields or 32768
                    layer.compositingStrategy = 1
                }
                Unit
            }
            7 -> {
                val context = p1 as ContentDrawScope
                // The content is drawn first so the gradient lies on top. It stays transparent
                // down to 84% of the height and then fades to black at the bottom edge.
                context.drawContent()
                val gradient = Brush.verticalGradient(
                    Pair(0.84f, ComposeColor.Transparent),
                    Pair(1.0f, ComposeColor.Black)
                )

                context.drawRect(gradient)
                Unit
            }
            8 -> {
                // The cast only checks the argument's type; the result is always `false`.
                p1 as String
                false
            }
            9 -> {
                val layer = p1 as LayerScope
                layer.setScaleX(1.45f)
                layer.setScaleY(1.45f)
                layer.setRotationZ(25.0f)
                Unit
            }
            10 -> {
                val state = p1 as JsonBuilder
                state.ignoreUnknownKeys = true
                state.encodeDefaults = true
                Unit
            }
            11 -> {
                val b = p1 as Byte
                // Masking with 0xFF keeps negative bytes from sign-extending. For example, -1
                // becomes 255 and formats as "ff", and 10 formats as "0a".
                val result = String.format("%02x", ((b.toInt() and 0xFF)))
                result
            }
            12 -> {
                val state = p1 as JsonBuilder
                state.ignoreUnknownKeys = true
                // Names "type" as the JSON field that tells polymorphic subclasses apart.
                state.classDiscriminator = "type"
                state.encodeDefaults = true
                Unit
            }
            13, 14, 15, 16, 17 -> {
                p1 as String
                Unit
            }
            // Integer division truncates toward zero: 7 gives -7 / 3 = -2. `Int.MIN_VALUE` negates
            // to itself, so it gives -715827882.
            18 -> -(p1 as Int) / 3
            19, 20, 21 -> {
                p1 as String
                Unit
            }
            22 -> throw ClassCastException()
            23 -> -(p1 as Int) / 3
            24 -> {
                val entry = p1 as KeyedEntry
                entry.key
            }
            25 -> {
                val chat = p1 as ChatDto
                chat.chatId
            }
            26 -> {
                p1 as Long
                // `SharedSets.ids` is read and the value is discarded; the `Long` cast only checks
                // the argument.
                SharedSets.ids
                Unit
            }
            27 -> -(p1 as Int) / 3
            28 -> {
                p1 as String
                Unit
            }
            else -> {
                // Any `type` outside 0–28, negative ones included, only casts to `String` and
                // returns `Unit`.
                p1 as String
                Unit
            }
        }
    }
}
