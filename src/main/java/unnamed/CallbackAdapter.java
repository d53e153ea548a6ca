/*
 * A line handler that hands what it handles on to a callback.
 */
package unnamed;

public final class CallbackAdapter implements UnaryCallback {
    private final UnaryCallback callback;

    public CallbackAdapter(UnaryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void invoke(Object value) {
        callback.invoke(value);
    }
}
