/*
 * Recognizes one pointer gesture as a tap, a double tap or a long press, and drives `pressScope`
 * through reset, onPress and then release or cancel in coroutines launched on `scope`. The first
 * down is consumed and a reset is started. Then either a long-press wait or a plain up-or-cancel
 * wait decides how the first press ends. A cancelled first press reports nothing. Otherwise a
 * single tap is reported, unless `onDoubleTap` is set and a second down arrives within the
 * timeout. Each press-scope launch receives the latest reset job. The second reset joins the first
 * press's release or cancel job, so the two presses' state changes stay in order.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal suspend fun AwaitPointerEventScope.detectTapGesture(
    scope: CoroutineScope,
    onPress: suspend PressScope.(Offset) -> Unit,
    onLongPress: ((Offset) -> Unit)?,
    onDoubleTap: ((Offset) -> Unit)?,
    onTap: ((Offset) -> Unit)?,
    pressScope: PressScope
) {
    val down = awaitFirstDown()
    down.consume()
    // `UNDISPATCHED` runs the reset on the current thread right away, up to its first suspension,
    // before any onPress coroutine is launched.
    val resetJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
        pressScope.reset()
    }
    // Identity check against `NoPressGesture` skips launching a coroutine when no press callback
    // was given.
    if (onPress !== NoPressGesture) {
        scope.launchAwaitingReset(resetJob) { pressScope.onPress(down.position) }
    }

    // Without a long press handler only the release (or cancellation) matters.
    val upOrCancel: PointerInputChange? = if (onLongPress != null) {
        when (val longPress = waitForLongPress(PointerEventPass.Main)) {
            // A long press fires at the down position and consumes the remaining events until up,
            // then returns, so neither `onTap` nor `onDoubleTap` can follow it.
            LongPressResult.Success -> {
                onLongPress.invoke(down.position)
                consumeUntilUp()
                scope.launchAwaitingReset(resetJob) { pressScope.release() }
                return
            }
            is LongPressResult.Released -> longPress.finalUpEvent
            is LongPressResult.Canceled -> null
        }
    } else {
        waitForUpOrCancellation(PointerEventPass.Main)
    }

    // This job is kept so a second press's reset can wait for it.
    val cancelOrReleaseJob = if (upOrCancel == null) {
        scope.launchAwaitingReset(resetJob) { pressScope.cancel() }
    } else {
        upOrCancel.consume()
        scope.launchAwaitingReset(resetJob) { pressScope.release() }
    }
    if (upOrCancel == null) {
        return
    }
    // With no double-tap handler, the tap is reported at release without waiting for a second
    // press.
    if (onDoubleTap == null) {
        onTap?.invoke(upOrCancel.position)
        return
    }

    // A second press within the double tap timeout turns the gesture into a double tap.
    val secondDown = withTimeoutOrNull(viewConfiguration.doubleTapTimeoutMillis) {
        awaitSecondDown(upOrCancel)
    }
    // The timeout passed with no second down, so the first press is a single tap at its up
    // position.
    if (secondDown == null) {
        onTap?.invoke(upOrCancel.position)
        return
    }
    // Joining `cancelOrReleaseJob` makes the second reset run only after the first press's release
    // or cancel coroutine has finished.
    val secondResetJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
        cancelOrReleaseJob.join()
        pressScope.reset()
    }
    if (onPress !== NoPressGesture) {
        scope.launchAwaitingReset(secondResetJob) { pressScope.onPress(secondDown.position) }
    }

    val secondUp: PointerInputChange? = if (onLongPress != null) {
        when (val longPress = waitForLongPress(PointerEventPass.Main)) {
            LongPressResult.Success -> {
                onLongPress.invoke(secondDown.position)
                consumeUntilUp()
                scope.launchAwaitingReset(secondResetJob) { pressScope.release() }
                return
            }
            is LongPressResult.Released -> longPress.finalUpEvent
            is LongPressResult.Canceled -> null
        }
    } else {
        waitForUpOrCancellation(PointerEventPass.Main)
    }

    if (secondUp != null) {
        secondUp.consume()
        scope.launchAwaitingReset(secondResetJob) { pressScope.release() }
        onDoubleTap.invoke(secondUp.position)
    } else {
        // A cancelled second press still leaves the first press as a single tap, reported at the
        // first up position.
        scope.launchAwaitingReset(secondResetJob) { pressScope.cancel() }
        onTap?.invoke(upOrCancel.position)
    }
}
