package unnamed;

import com.google.android.material.navigation.NavigationView;

/**
 * An activity whose navigation menu holds the remove-ads entry, hidden once ads are removed.
 */
public interface RemoveAdsMenuOwner {

    NavigationView getNavigationView();

    /**
     * The id of the remove-ads item in getNavigationView's menu.
     */
    int getRemoveAdsItemId();
}
