/*
 * One method builds a Modifier from the Modifier companion and a flag.
 */
package unnamed;

import androidx.compose.ui.Modifier;

public interface ModifierFactory {
    Modifier createModifier(Modifier.Companion companion, boolean bool);
}
