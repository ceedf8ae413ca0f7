package app.model

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavigatorProvider

/** The app's navigation controller (a NavHostController) under the name the navigation code uses. */
open class NavControllerBuilder(context: Context) : NavHostController(context) {
    /** The controller as the holder of its navigators. */
    val store: NavControllerBuilder get() = this

    val navigators: NavigatorProvider get() = navigatorProvider

    /** Goes back one destination, as the system back button does. */
    fun onBackPressed() {
        popBackStack()
    }

    fun build(): NavControllerBuilder = this

    companion object {
        @JvmStatic
        fun navigate(controller: NavController, route: String) = controller.navigate(route)
    }
}
