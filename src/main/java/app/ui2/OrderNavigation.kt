package app.ui2

import android.app.Activity
import app.pass.types.UrlProvider
import app.webview.BasicWebViewLauncher
import com.seltalor.r1smobile.R

/** Opens the pass order page of [navigation] in the web view. */
fun navigateToOrders(activity: Activity, navigation: UrlProvider) =
    BasicWebViewLauncher.open(activity, navigation.url, activity.getString(R.string.activity_pass_title))

/** The pass order page under the name the pass landing screen calls. */
fun handleOrderNavigation(activity: Activity, navigation: UrlProvider) = navigateToOrders(activity, navigation)

/** The pass order page under the name the pass screens call. */
object ActivityLauncher {
    @JvmStatic
    fun launch(activity: Activity, navigation: UrlProvider) = navigateToOrders(activity, navigation)
}

/** The pass order page under the name the v2 pass landing calls. */
object OrderLauncher {
    @JvmStatic
    fun launch(activity: Activity, navigation: UrlProvider) = navigateToOrders(activity, navigation)
}
