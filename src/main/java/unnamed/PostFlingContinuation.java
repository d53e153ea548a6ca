/*
 * Suspend state for FlingHandler.onPostFling. invokeSuspend stores the resumed result, sets the
 * sign bit of label, and re-enters onPostFling with zero arguments and this object.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PostFlingContinuation extends ContinuationImpl {
    public long velocity;
    public Object result;
    public int label;
    public final FlingHandler handler;

    public PostFlingContinuation(FlingHandler handler, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.handler.onPostFlingPacked(0L, 0L, this);
    }
}
