/*
 * A pressable element: its node's pointer input runs detectTapGesture for each gesture, with
 * handlePress reporting the presses.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.coroutineScope

/**
 * The callbacks are vars so that update() can replace them on the live node. The gesture loop
 * reads them again at the start of each gesture, so a change takes effect from the next gesture.
 */
internal class PressableNode(
    var interactions: PressInteractions?,
    var onTap: ((Offset) -> Unit)?,
    var onDoubleTap: ((Offset) -> Unit)?,
    var onLongPress: ((Offset) -> Unit)?
) : DelegatingNode(), PointerInputModifierNode {
    /** The press in flight, reported and not yet ended. */
    var pressInteraction: PressInteraction.Press? = null

    private val pointerInput = delegate(SuspendingPointerInputModifierNode {
        // One PressScope serves every gesture for the node's whole life, and each press resets it
        // before its handlers run.
        val pressScope = PressScope()
        coroutineScope {
            awaitEachGesture {
                // The press handler is never NoPressGesture, so every press launches handlePress.
                // handlePress reports the press only when interactions, read as the press starts,
                // is non-null.
                detectTapGesture(
                    this@coroutineScope,
                    { offset -> handlePress(offset, interactions, this@PressableNode) },
                    onLongPress,
                    onDoubleTap,
                    onTap,
                    pressScope
                )
            }
        }
    })

    /**
     * Pointer events and cancellation are passed on to the suspending delegate that runs the
     * gesture loop.
     */
    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) =
        pointerInput.onPointerEvent(pointerEvent, pass, bounds)

    override fun onCancelPointerInput() = pointerInput.onCancelPointerInput()
}

internal data class PressableElement(
    val interactions: PressInteractions?,
    val onTap: ((Offset) -> Unit)?,
    val onDoubleTap: ((Offset) -> Unit)?,
    val onLongPress: ((Offset) -> Unit)?
) : ModifierNodeElement<PressableNode>() {
    override fun create() = PressableNode(interactions, onTap, onDoubleTap, onLongPress)

    /**
     * Keeps the node, its running gesture loop and its PressScope, and only overwrites the four
     * properties.
     */
    override fun update(node: PressableNode) {
        node.interactions = interactions
        node.onTap = onTap
        node.onDoubleTap = onDoubleTap
        node.onLongPress = onLongPress
    }
}
