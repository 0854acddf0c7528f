/*
 * Holds a single font weight adjustment and gives the interceptor value semantics. Equality, hash
 * and string form depend only on that integer, so two instances built with the same adjustment
 * compare equal.
 */
package font;

/**
 * Provides fontWeightAdjustment interception.
 */
public final /* data */ class AndroidFontResolveInterceptor implements FontResolveInterceptor {
  private final int fontWeightAdjustment;

  public AndroidFontResolveInterceptor(int fontWeightAdjustment) {
    super();
    this.fontWeightAdjustment = fontWeightAdjustment;
  }

  public boolean equals(final Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof AndroidFontResolveInterceptor)) {
      return false;
    }
    final AndroidFontResolveInterceptor o = (AndroidFontResolveInterceptor) other;

    // Only the adjustment is compared: instances built with 300 and 300 are equal, while 300 and 0
    // are not.
    return this.fontWeightAdjustment != o.fontWeightAdjustment ? false : true;
  }

  public int hashCode() {
    return Integer.valueOf(this.fontWeightAdjustment).hashCode();
  }

  public String toString() {
    return "AndroidFontResolveInterceptor(fontWeightAdjustment=" + this.fontWeightAdjustment + ")";
  }

}
