/*
 * Declares three void callbacks: bindView receives a View, while release and reset take no
 * arguments.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {

  public void bindView(View view);

  public void release();

  public void reset();
}
