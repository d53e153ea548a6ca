/*
 * Robolectric tests of StyledTextSpan's four hooks. Each callback given to the constructor records
 * its arguments in got, so the list's order shows which hook handed on what. A span built with
 * null callbacks leaves the context, builder and line handler as they were. The font hook writes
 * the colour as an int and the style's sp font size as a whole number.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.text.SpannableStringBuilder;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.unit.TextUnitKt;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StyledTextSpanTest {
    private final List<Object> got = new ArrayList<>();

    @Test
    public void hooksHandOnWhatTheyAreGivenAndWriteTheFont() {
        // The two-argument callback records both its arguments and the others record one, giving
        // context, then context and builder.
        StyledTextSpan span = new StyledTextSpan((a, b) -> got.addAll(Arrays.asList(a, b)), got::add,
                ColorKt.Color(0xFF112233), new TextStyleSpec(TextUnitKt.getSp(14.7f)), got::add);
        RenderContext context = new RenderContext();
        SpannableStringBuilder builder = new SpannableStringBuilder("text");
        LineStyle line = new LineStyle();
        span.applyParagraph(context);
        span.applySpan(context, builder);
        span.applyLineStyle(line);
        // The line hook only installs one of the recording callbacks as the handler; calling it
        // records line.
        line.handler.invoke("line");
        assertEquals(Arrays.asList(context, context, builder, "line"), got);
        TextAppearance appearance = new TextAppearance();
        span.applyFontMetrics(appearance);
        assertEquals(0xFF112233, appearance.textColor);
        // 14.7 sp is stored as 14, the fraction dropped rather than rounded.
        assertEquals(14, appearance.textSize);
    }

    @Test
    public void absentCallbacksLeaveThingsAndUnspecifiedColourIsOne() {
        StyledTextSpan span = new StyledTextSpan(null, null, ColorValues.UNSPECIFIED,
                new TextStyleSpec(TextUnitKt.getSp(9)), null);
        span.applyParagraph(new RenderContext());
        span.applySpan(new RenderContext(), new SpannableStringBuilder());
        LineStyle line = new LineStyle();
        UnaryCallback handler = got::add;
        line.handler = handler;
        span.applyLineStyle(line);
        // With no line callback the existing handler stays, the very same object.
        assertSame(handler, line.handler);
        TextAppearance appearance = new TextAppearance();
        span.applyFontMetrics(appearance);
        // ColorValues.UNSPECIFIED is written as 1, not as zero.
        assertEquals(1, appearance.textColor);
        assertEquals(9, appearance.textSize);
    }
}
