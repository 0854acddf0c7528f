/*
 * Returns a new SpanPlaceholder on each call; no instance is shared.
 */
package app.richtext;

public abstract class SpanFactory {
    public static final SpanPlaceholder create() {
        return new SpanPlaceholder();
    }
}
