/*
 * What a renderer hands to the paragraph and span hooks.
 */
package unnamed;

public class RenderContext {
}
