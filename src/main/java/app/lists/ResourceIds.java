/*
 * Two view resource ids, held as constants set in a static initializer.
 */
package app.lists;

public abstract class ResourceIds {
    public static final int firstViewId;
    public static final int secondViewId;

    static {
        firstViewId = 2131362665;
        secondViewId = 2131362940;
    }
}
