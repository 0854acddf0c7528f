/*
 * Static wrappers over Butter Knife's Utils lookups for the view bindings. The required forms
 * delegate to the matching required lookup. The optional form and findViewAsType both go to the
 * optional lookup, which returns null instead of failing when the layout lacks the id.
 */
package binding;

import android.view.View;

import butterknife.internal.Utils;

/** View lookups of the checked-in view bindings; an optional view may be missing from a layout. */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    /**
     * Behaves exactly like findOptionalViewAsType, so a missing view yields null here too.
     */
    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }
}
