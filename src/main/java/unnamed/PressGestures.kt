/*
 * What detectTapGesture and handlePress run on: the press scope, the long-press and
 * second-press waits, and the report of press interactions.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/** Where press interactions are reported. */
internal typealias PressInteractions = MutableInteractionSource

/**
 * The scope of one press: reset() starts it, release() or cancel() ends it, and a press handler
 * waits in tryAwaitRelease() for its end.
 */
internal class PressScope {
    private val ended = Mutex()
    private var released = false

    suspend fun reset() {
        ended.lock()
        released = false
    }

    fun release() {
        released = true
        if (ended.isLocked) ended.unlock()
    }

    fun cancel() {
        released = false
        if (ended.isLocked) ended.unlock()
    }

    /** Waits until the press ends; true when it was released, false when it was cancelled. */
    suspend fun tryAwaitRelease(): Boolean {
        ended.lock()
        ended.unlock()
        return released
    }
}

/** The onPress that means no press handler. */
internal val NoPressGesture: suspend PressScope.(Offset) -> Unit = {}

/** Launches block once resetJob is done. */
internal fun CoroutineScope.launchAwaitingReset(resetJob: Job, block: suspend CoroutineScope.() -> Unit): Job =
    launch(start = CoroutineStart.UNDISPATCHED) {
        resetJob.join()
        block()
    }

internal sealed class LongPressResult {
    object Success : LongPressResult()
    class Released(val finalUpEvent: PointerInputChange) : LongPressResult()
    object Canceled : LongPressResult()
}

/** Success when the pointer stays down for the long-press time, else how the press ended. */
internal suspend fun AwaitPointerEventScope.waitForLongPress(pass: PointerEventPass): LongPressResult =
    withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
        waitForUpOrCancellation(pass)?.let { LongPressResult.Released(it) } ?: LongPressResult.Canceled
    } ?: LongPressResult.Success

/** Consumes every change until all pointers are up. */
internal suspend fun AwaitPointerEventScope.consumeUntilUp() {
    do {
        val event = awaitPointerEvent()
        event.changes.forEach { it.consume() }
    } while (event.changes.any { it.pressed })
}

/** The next press that comes at least the double-tap minimum time after firstUp. */
internal suspend fun AwaitPointerEventScope.awaitSecondDown(firstUp: PointerInputChange): PointerInputChange {
    val earliest = firstUp.uptimeMillis + viewConfiguration.doubleTapMinTimeMillis
    var down: PointerInputChange
    do {
        down = awaitFirstDown()
    } while (down.uptimeMillis < earliest)
    return down
}

/** Reports a press at offset, waits for it to end, then reports its release or cancel. */
internal suspend fun CoroutineScope.handlePressInteraction(
    pressScope: PressScope,
    node: PressableNode,
    offset: Offset,
    interactions: PressInteractions
) {
    val press = PressInteraction.Press(offset)
    node.pressInteraction = press
    interactions.emit(press)
    val released = pressScope.tryAwaitRelease()
    node.pressInteraction = null
    interactions.emit(if (released) PressInteraction.Release(press) else PressInteraction.Cancel(press))
}
