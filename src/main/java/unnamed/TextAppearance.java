/*
 * Mutable text colour and size that a span's font-metrics hook fills in; both start at zero.
 */
package unnamed;

public class TextAppearance {
    public int textColor;
    public int textSize;
}
