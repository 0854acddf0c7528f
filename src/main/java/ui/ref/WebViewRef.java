/*
 * Weak reference to a WebView, so holding it doesn't keep it alive.
 */
package ui.ref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewRef extends WeakReference {

  public WebViewRef(WebView referent) {
    super(referent);
  }
}
