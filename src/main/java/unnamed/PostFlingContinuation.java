/*
 * Suspend state for FlingHandler.onPostFling. invokeSuspend stores the resumed result, sets the
 * sign bit of label, and re-enters onPostFling with zero arguments and this object.
 */
package unnamed;

public final class PostFlingContinuation extends SuspendContinuation {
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
        return this.handler.onPostFling_RZ2iAVY(0L, 0L, this);
    }
}
