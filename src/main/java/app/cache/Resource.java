package app.cache;

/**
 * A resource interface that wraps a particular type.
 *
 * @param <Z> The type of resource wrapped by this class.
 */
public interface Resource<Z> {
    Class<Z> getResourceClass();

    Z get();

    /**
     * No unit or range is fixed here; each implementation sets it.
     */
    int getSize();

    void recycle();
}
