/*
 * Builds the state for a font cache together in one constructor: a BoundedCache created with 16,
 * an ArrayCache and a SpanPlaceholder from SpanFactory. Identity2.identity returns its argument
 * unchanged.
 */
package font;

import app.richtext.SpanFactory;
import app.richtext.SpanPlaceholder;

import caches.ArrayCache;
import caches.BoundedCache;

public final class FontCacheHolder {
  private final Object lock;

  private final BoundedCache cache;

  private final ArrayCache mutex;

  private final SpanPlaceholder dispatcher;

  public FontCacheHolder() {
    super();
    this.lock = Identity2.identity(null);
    this.cache = new BoundedCache(16);
    this.mutex = new ArrayCache(0, 1, null);
    this.dispatcher = SpanFactory.create();
  }

  static public abstract class Identity2 {
    public static Object identity(Object o) {
      return o;
    }
  }
}
