/*
 * A line handler that hands what it handles on to a Kotlin callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CallbackAdapter implements UnaryCallback {
    private final Function1 callback;

    public CallbackAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void invoke(Object value) {
        callback.invoke(value);
    }
}
