/*
 * Provides a shared singleton whose createModifier ignores its arguments and always returns a new
 * LayoutWeightElement with weight 1 and fill true.
 */
package unnamed;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.Modifier;

public final class LayoutWeightModifier implements ModifierFactory, WeightScope {
    public static final LayoutWeightModifier instance = new LayoutWeightModifier();

    @Override
    public final Modifier createModifier(Modifier.Companion companion, boolean bool) {
        return new LayoutWeightElement(1.0f, true);
    }
}
