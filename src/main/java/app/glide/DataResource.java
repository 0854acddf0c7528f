package app.glide;

import app.cache.Resource;

import checks.Preconditions;

/**
 * A simple base class that represents resources whose data is a single object and thus can be
 * trivially recycled by doing nothing.
 */
public abstract class DataResource implements Resource {
  protected final Object data;

  public DataResource(Object data) {
    // Data must be non-null, since getResourceClass() calls data.getClass().
    this.data = Preconditions.checkNotNull(data);
  }

  @Override
  public void recycle() {
    // do nothing.
  }

  @Override
  public Class getResourceClass() {
    return data.getClass();
  }

  @Override
  public final Object get() {
    return data;
  }

  @Override
  public final int getSize() {
    // Reports a fixed size of 1 whatever the data holds.
    return 1;
  }
}
