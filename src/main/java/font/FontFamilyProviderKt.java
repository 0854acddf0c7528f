/*
 * Builds a font family resolver from a context by combining a holder of its application context
 * with a weight interceptor read from that context's configuration.
 */
package font;

import android.content.Context;

public abstract class FontFamilyProviderKt {
  public static final TypefaceFamily.Resolver createFontFamilyResolver(Context context) {
    return new TypefaceFamilyResolver(new ApplicationContextHolder(context), FontWeightAdjustmentKt 
      .createFontWeightInterceptor(context), null, null, null, 28, null);
  }
}
