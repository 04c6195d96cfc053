package unnamed;

import android.window.OnBackInvokedCallback;

public abstract class BackCallbacks {

  /**
   * Casts the given object to {@link OnBackInvokedCallback}.
   */
  public static OnBackInvokedCallback asBackCallback(Object callback) {
    // Throws ClassCastException if the object is not an OnBackInvokedCallback; that type exists
    // only on newer platform releases.
    return ((OnBackInvokedCallback) callback);
  }

}
