/*
 * The suspend state of a hand-written suspend function: Kotlin's ContinuationImpl, which a Java
 * class can extend, under the name that the Java files use.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class SuspendContinuation extends ContinuationImpl {
    public SuspendContinuation(Continuation<Object> completion) {
        super(completion);
    }
}
