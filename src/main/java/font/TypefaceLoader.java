/*
 * Loads typefaces through a provider that is created once for each loader.
 */
package font;

import android.graphics.Typeface;

import kotlin.jvm.functions.Function1;

/** Typeface loader/helper. */
public final class TypefaceLoader {
  private final TypefaceProvider typefaceProvider;

  public TypefaceLoader() {
    super();
    this.typefaceProvider = TypefaceProviderFactory.create();
  }

  public FontResult load(FontRequest request, FontResolver context, Function1 onError, 
       Function1 onSuccess) {
    // The request is validated before its family name and style go to the provider, and load
    // returns a Success that wraps the created typeface.
    request.validate();
    Typeface typeface = typefaceProvider.create(request.getFamilyName(), request.getStyle());
    return new FontResult.Success(typeface, false, 2, null);
  }
}
