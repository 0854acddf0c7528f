package font;

import android.content.Context;

/**
 * Holds the application context of the given context.
 */
public final class ApplicationContextHolder implements FontResolver {
  private final Context applicationContext;

  public ApplicationContextHolder(Context context) {
    super();
    // Keeps only the application context, so no activity context is held here.
    this.applicationContext = context.getApplicationContext();
  }
}
