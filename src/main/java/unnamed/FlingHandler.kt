/*
 * Compose's NestedScrollConnection that hands the velocity left after a fling on to onFling and
 * then consumes it. Its onPostFling is the state machine that PostFlingContinuation re-enters.
 */
package unnamed

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.util.packFloats
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class FlingHandler(private val onFling: suspend (Velocity) -> Unit) : NestedScrollConnection {
    /** onFling, giving its failure as its result, so that a resumed state machine can rethrow it. */
    private val handOn: suspend (Velocity) -> Throwable? = { velocity ->
        try {
            onFling(velocity)
            null
        } catch (failure: Throwable) {
            failure
        }
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity =
        suspendCoroutineUninterceptedOrReturn {
            onPostFlingPacked(packFloats(consumed.x, consumed.y), packFloats(available.x, available.y), it)
        }

    /** onPostFling with its velocities packed; label 1 with the sign bit set resumes after onFling. */
    fun onPostFlingPacked(consumed: Long, available: Long, continuation: Continuation<*>): Any? {
        val frame = if (continuation is PostFlingContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            PostFlingContinuation(this, continuation)
        }
        if (frame.label == 0) {
            frame.velocity = available
            frame.label = 1
            frame.result = handOn.startCoroutineUninterceptedOrReturn(velocityOf(available), frame)
            if (frame.result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        (frame.result as Throwable?)?.let { throw it }
        return velocityOf(frame.velocity)
    }

    private fun velocityOf(packed: Long) = Velocity(unpackFloat1(packed), unpackFloat2(packed))
}
