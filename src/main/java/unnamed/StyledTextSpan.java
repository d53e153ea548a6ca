/*
 * Holds optional callbacks and text style values and applies them at each rendering hook. The
 * paragraph and span hooks forward their arguments only when a callback is set. The line hook
 * installs its callback as the line style's handler, and the font hook writes the color and size.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StyledTextSpan extends StyleSpanBase {
    public final Function2 builderAction;
    public final Function1 paragraphAction;
    public final long color;
    public final TextStyleSpec textStyle;
    public final Function1 lineStyleAction;

    public StyledTextSpan(Function2 builderAction, Function1 paragraphAction, long color, TextStyleSpec textStyle, Function1 lineStyleAction) {
        this.builderAction = builderAction;
        this.paragraphAction = paragraphAction;
        this.color = color;
        this.textStyle = textStyle;
        this.lineStyleAction = lineStyleAction;
    }

    @Override
    public final void applyParagraph(RenderContext context) {
        Function1 action = this.paragraphAction;
        if (action != null) {
            action.invoke(context);
        }
    }

    @Override
    public final void applySpan(RenderContext context, SpannableStringBuilder spannableStringBuilder) {
        Function2 action = this.builderAction;
        if (action != null) {
            action.invoke(context, spannableStringBuilder);
        }
    }

    @Override
    public final void applyLineStyle(LineStyle lineStyle) {
        Function1 action = this.lineStyleAction;
        if (action == null) {
            return;
        }
        // A new CallbackAdapter is made on every call; a null callback leaves the existing handler
        // as it was.
        lineStyle.handler = new CallbackAdapter(action);
    }

    @Override
    public final void applyFontMetrics(TextAppearance textAppearance) {
        // An unspecified color is written as the fixed value 1 instead of being converted; any
        // other color goes through toArgb.
        if (ColorValues.same(this.color, ColorValues.UNSPECIFIED)) {
            textAppearance.textColor = 1;
        } else {
            textAppearance.textColor = ColorConversion.toArgb(this.color);
        }
        // The cast truncates the font size, so 14.7 becomes 14.
        textAppearance.textSize = (int) TextUnits.valueOf(this.textStyle.spanStyle.fontSize);
    }
}
