/*
 * The style of a rendered line; its handler is handed each line.
 */
package unnamed;

public class LineStyle {
    public UnaryCallback handler;
}
