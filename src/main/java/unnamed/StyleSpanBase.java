/*
 * A text style applied at four rendering hooks.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public abstract class StyleSpanBase {
    public abstract void applyParagraph(RenderContext context);

    /**
     * Unlike the paragraph hook, this one also gets the builder that holds the text.
     */
    public abstract void applySpan(RenderContext context, SpannableStringBuilder spannableStringBuilder);

    /**
     * StyledTextSpanTest sees a span install a handler on the line style it gets here.
     */
    public abstract void applyLineStyle(LineStyle lineStyle);

    public abstract void applyFontMetrics(TextAppearance textAppearance);
}
