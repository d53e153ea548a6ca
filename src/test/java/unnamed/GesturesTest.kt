/*
 * Tests a PressableElement modifier's tap, double tap, long press and cancel, plus FlingHandler
 * and LayoutWeightModifier. A 100 by 100 ImageComposeScene runs its coroutines on a
 * StandardTestDispatcher, so queued work and timeouts move only when a test runs or advances its
 * scheduler. Each callback appends its kind and offset to gestures, and a collector copies every
 * emission of the interaction source into interactions. JUnit makes a new instance per test, so
 * both lists start empty.
 */
package unnamed

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class GesturesTest {
    /**
     * Shared by the scene and the interaction collector; nothing queued on it runs until the test
     * calls its scheduler.
     */
    private val dispatcher = StandardTestDispatcher()
    private val gestures = mutableListOf<String>()
    private val interactions = mutableListOf<Interaction>()
    private val source = MutableInteractionSource()
    /**
     * At density 1 the Box's 100.dp fills the 100-pixel scene, so offsets are pixels and x 150
     * lies outside the element.
     */
    private val scene = ImageComposeScene(100, 100, Density(1f), dispatcher) {
        Box(
            Modifier.size(100.dp).then(
                PressableElement(source, { gestures += "tap $it" }, { gestures += "double $it" }, { gestures += "long $it" })
            )
        )
    }

    init {
        // On a StandardTestDispatcher the launch is only queued; the collector subscribes when the
        // scheduler runs at the end of init, before any pointer event.
        CoroutineScope(dispatcher).launch { source.interactions.collect { interactions += it } }
        // The first render composes the element so it can receive pointer events.
        scene.render()
        // Runs the queued collector launch and any work the first render scheduled.
        dispatcher.scheduler.runCurrent()
    }

    /**
     * Sends one event at the given event time, runs what it queued, then moves virtual time by
     * wait and runs whatever became due, such as a gesture timeout.
     */
    private fun send(type: PointerEventType, x: Float, y: Float, time: Long, wait: Long = 0) {
        scene.sendPointerEvent(type, Offset(x, y), timeMillis = time)
        dispatcher.scheduler.runCurrent()
        dispatcher.scheduler.advanceTimeBy(wait)
        dispatcher.scheduler.runCurrent()
    }

    /**
     * Compares interactions by class simple name, so Press, Release and Cancel can be checked
     * without their fields.
     */
    private fun interactionNames() = interactions.map { it::class.simpleName }

    @Test
    fun tapIsReportedAfterTheDoubleTapTimeWithItsPress() {
        send(PointerEventType.Press, 10f, 20f, 0)
        // The 400 ms wait lets the double-tap window pass with no second press, and only then is
        // the tap reported.
        send(PointerEventType.Release, 10f, 20f, 50, wait = 400)
        assertEquals(listOf("tap Offset(10.0, 20.0)"), gestures)
        assertEquals(listOf("Press", "Release"), interactionNames())
        // The press interaction carries the pointer position, here 10, 20.
        assertEquals(Offset(10f, 20f), (interactions[0] as PressInteraction.Press).pressPosition)
    }

    @Test
    fun secondPressInTimeMakesADoubleTap() {
        send(PointerEventType.Press, 10f, 20f, 0)
        send(PointerEventType.Release, 10f, 20f, 50, wait = 100)
        // This press comes 100 ms after the first release, inside the window, so one double
        // callback fires with the second press's offset and no tap.
        send(PointerEventType.Press, 30f, 40f, 150)
        send(PointerEventType.Release, 30f, 40f, 200, wait = 400)
        assertEquals(listOf("double Offset(30.0, 40.0)"), gestures)
        // Each press still emits its own Press and Release, four interactions for one gesture.
        assertEquals(listOf("Press", "Release", "Press", "Release"), interactionNames())
    }

    @Test
    fun heldPressIsALongPress() {
        // Holding for 600 ms before the release at 700 passes the long-press timeout, so only the
        // long callback fires.
        send(PointerEventType.Press, 10f, 20f, 0, wait = 600)
        send(PointerEventType.Release, 10f, 20f, 700, wait = 400)
        assertEquals(listOf("long Offset(10.0, 20.0)"), gestures)
        assertEquals(listOf("Press", "Release"), interactionNames())
    }

    @Test
    fun pressLeavingTheElementIsCancelled() {
        send(PointerEventType.Press, 10f, 20f, 0)
        // Moving to x 150 leaves the 100-pixel element, which cancels the press; the later release
        // reports nothing.
        send(PointerEventType.Move, 150f, 20f, 50)
        send(PointerEventType.Release, 150f, 20f, 100, wait = 400)
        assertTrue(gestures.isEmpty())
        assertEquals(listOf("Press", "Cancel"), interactionNames())
    }

    @Test
    fun postFlingHandsOnTheVelocityAndConsumesIt() = runBlocking {
        val velocities = mutableListOf<Velocity>()
        val handler = FlingHandler {
            delay(1)
            velocities += it
        }
        // onPostFling returns the full available velocity it was given, 3, -4, as consumed, and
        // only after the delayed handler recorded it, as the order of velocities shows.
        assertEquals(Velocity(3f, -4f), handler.onPostFling(Velocity.Zero, Velocity(3f, -4f)))
        assertEquals(Velocity(5f, 0f), FlingHandler { velocities += it }.onPostFling(Velocity.Zero, Velocity(5f, 0f)))
        assertEquals(listOf(Velocity(3f, -4f), Velocity(5f, 0f)), velocities)
        val failing = FlingHandler {
            delay(1)
            error("failed")
        }
        // An exception thrown by the handler after it suspended comes out of onPostFling itself.
        assertEquals("failed", runCatching { failing.onPostFling(Velocity.Zero, Velocity.Zero) }.exceptionOrNull()?.message)
    }

    @Test
    fun weightModifierSharesTheRowWithItsSibling() {
        val widths = IntArray(2)
        ImageComposeScene(100, 50, Density(1f)) {
            Row(Modifier.width(100.dp)) {
                // Equal halves of the 100-pixel row beside a sibling of weight 1 show the created
                // modifier, made with true, gives the same weight.
                Box(LayoutWeightModifier.instance.createModifier(Modifier, true).onGloballyPositioned { widths[0] = it.size.width })
                Box(Modifier.weight(1f).onGloballyPositioned { widths[1] = it.size.width })
            }
        }.render()
        assertEquals(listOf(50, 50), widths.toList())
    }
}
