package unnamed

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController

object NavigationHelper {

    /**
     * Navigates by an action of the current destination. A null id, or an action the current
     * destination does not have (a second tap, a late callback), does nothing.
     */
    @JvmStatic
    fun navigate(navController: NavController, @IdRes actionId: Int?, bundle: Bundle?) {
        if (actionId == null || navController.currentDestination?.getAction(actionId) == null) return
        navController.navigate(actionId, bundle)
    }
}
