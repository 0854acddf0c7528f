/*
 * Creates the font weight interceptor from the device's font weight adjustment setting.
 */
package font;

import android.content.Context;
import android.os.Build;

public abstract class FontWeightAdjustmentKt {
  public static final AndroidFontResolveInterceptor createFontWeightInterceptor(Context context) {
    int fontWeightAdjustment;
    // The configuration field is read only on SDK 31 and later; older releases use an adjustment
    // of 0.
    if (Build.VERSION.SDK_INT >= 31) fontWeightAdjustment = context.getResources()
      .getConfiguration()
       .fontWeightAdjustment;
     else fontWeightAdjustment = 0;
    return new AndroidFontResolveInterceptor(fontWeightAdjustment);
  }
}
