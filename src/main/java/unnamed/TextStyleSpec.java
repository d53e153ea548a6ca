/*
 * A text style; its span style's font size is a packed Compose TextUnit.
 */
package unnamed;

public final class TextStyleSpec {
    public final SpanStyle spanStyle;

    public TextStyleSpec(long fontSize) {
        this.spanStyle = new SpanStyle(fontSize);
    }

    public static final class SpanStyle {
        public final long fontSize;

        public SpanStyle(long fontSize) {
            this.fontSize = fontSize;
        }
    }
}
