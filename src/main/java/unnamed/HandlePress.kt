package unnamed

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.coroutineScope

internal suspend fun PressScope.handlePress(
    offset: Offset,
    interactions: PressInteractions?,
    node: PressableNode
) {
    // Press interactions are only reported when there is a source to report them to.
    if (interactions != null) {
        // Captured because inside coroutineScope the receiver `this` is the CoroutineScope, not
        // the PressScope.
        val pressScope = this
        coroutineScope {
            handlePressInteraction(pressScope, node, offset, interactions)
        }
    }
}
