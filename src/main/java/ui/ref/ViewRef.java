/*
 * Weak reference to a View, so holding it doesn't keep it alive.
 */
package ui.ref;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRef extends WeakReference {

  public ViewRef(View referent) {
    super(referent);
  }
}
