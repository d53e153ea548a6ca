/*
 * A no-argument function, so Kotlin code can call an implementation as `() -> Any?`. Raw, like the
 * FunctionBase that FunctionReference implements, so that a Java reference class can have both.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

@SuppressWarnings("rawtypes")
public interface FunctionInvoker extends Function0 {
}
