/*
 * Holds optional callbacks and text style values and applies them at each rendering hook. The
 * paragraph and span hooks forward their arguments only when a callback is set. The line hook
 * installs its callback as the line style's handler, and the font hook writes the color and size.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class StyledTextSpan extends StyleSpanBase {
    public final BinaryCallback builderAction;
    public final UnaryCallback paragraphAction;
    public final long color;
    public final TextStyleSpec density;
    public final UnaryCallback lineStyleAction;

    public StyledTextSpan(BinaryCallback builderAction, UnaryCallback paragraphAction, long color, TextStyleSpec density, UnaryCallback lineStyleAction) {
        this.builderAction = builderAction;
        this.paragraphAction = paragraphAction;
        this.color = color;
        this.density = density;
        this.lineStyleAction = lineStyleAction;
    }

    @Override
    public final void applyParagraph(RenderContext context) {
        UnaryCallback action = this.paragraphAction;
        if (action != null) {
            action.invoke(context);
        }
    }

    @Override
    public final void applySpan(RenderContext context, SpannableStringBuilder spannableStringBuilder) {
        BinaryCallback action = this.builderAction;
        if (action != null) {
            action.invoke(context, spannableStringBuilder);
        }
    }

    @Override
    public final void applyLineStyle(LineStyle lineStyle) {
        UnaryCallback action = this.lineStyleAction;
        if (action == null) {
            return;
        }
        // A new CallbackAdapter is made on every call; a null callback leaves the existing handler
        // as it was.
        lineStyle.handler = new CallbackAdapter(action);
    }

    @Override
    public final void applyFontMetrics(TextAppearance fontMatrixProxy) {
        // An unspecified color is written as the fixed value 1 instead of being converted; any
        // other color goes through toArgb.
        if (ColorValues.same(this.color, ColorValues.UNSPECIFIED)) {
            fontMatrixProxy.textColor = 1;
        } else {
            fontMatrixProxy.textColor = ColorConversion.toArgb(this.color);
        }
        // The cast truncates the font size, so 14.7 becomes 14.
        fontMatrixProxy.textSize = (int) TextUnits.valueOf(this.density.spanStyle.fontSize);
    }
}
