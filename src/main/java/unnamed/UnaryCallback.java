/*
 * A one-argument callback returning nothing; the tests pass a list's add method as one.
 */
package unnamed;

public interface UnaryCallback {
    void invoke(Object value);
}
