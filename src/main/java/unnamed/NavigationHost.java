/*
 * Contract for a host that exposes a NavigationView and the layout ID for its header.
 */
package unnamed;

import com.google.android.material.navigation.NavigationView;

public interface NavigationHost {
    int getHeaderLayoutId();

    NavigationView getNavigationView();
}
