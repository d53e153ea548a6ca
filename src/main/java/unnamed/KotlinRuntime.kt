/*
 * The pieces of the Kotlin runtime, kotlinx.coroutines and androidx.lifecycle that the Java files
 * use under short names. Each is a thin join onto the library, which does the work.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.FunctionReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/** The result of an action that returns nothing. */
object UnitValue

/** The empty list. */
object EmptyListValue : List<Nothing> by emptyList()

/** A bound function reference; the Java callers pass its flags before the owner. */
abstract class FunctionReferenceBase(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String
) : FunctionReference(arity, receiver, owner, name, signature, flags)

object Checks {
    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}

object StringOps {
    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()

    @JvmStatic
    fun split(text: String, delimiters: CharArray): List<String> = text.split(*delimiters)
}

object CollectionOps {
    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> takeLast(count: Int, items: List<T>): List<T> = items.takeLast(count)

    @JvmStatic
    fun <T> plus(items: Collection<T>, item: T): List<T> = items + item

    /** A null prefix, postfix or transform stands for none, whatever the mask says. */
    @JvmStatic
    fun <T> joinToString(
        items: Iterable<T>,
        separator: CharSequence,
        prefix: CharSequence?,
        postfix: CharSequence?,
        transform: ((T) -> CharSequence)?,
        mask: Int
    ): String = items.joinToString(separator, prefix ?: "", postfix ?: "", transform = transform)

    @JvmStatic
    fun <T> toSet(items: Iterable<T>): Set<T> = items.toSet()
}

object Errors {
    @JvmStatic
    fun fail(): Nothing = throw IllegalStateException()
}

class LazyValue<T>(initializer: () -> T) : Lazy<T> by lazy(initializer)

/** A launched task that can be cancelled. */
class TaskHandle(private val job: Job) {
    fun cancel(cause: CancellationException?) = job.cancel(cause)
}

object Launcher {
    /** A null context or start means the default, as mask 3 says. */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}

object ViewModelScopes {
    @JvmStatic
    fun get(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class StateFlowHolder<T>(initial: T) : MutableStateFlow<T> by MutableStateFlow(initial) {
    /** A null expected sets the value unconditionally; otherwise only while it equals expected. */
    fun updateState(expected: T?, value: T) {
        if (expected == null) this.value = value else compareAndSet(expected, value)
    }
}

/** A read-only view of a StateFlowHolder. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class ReadOnlyState<T>(@JvmField val source: StateFlowHolder<T>) : StateFlow<T> by source
