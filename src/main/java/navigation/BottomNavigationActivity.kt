package navigation

import app.campground.detail.MainNavActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seltalor.r1smobile.R

/** A bottom-tab screen of the Pay tab, naming its bar and fallback layout its own way. */
abstract class BottomNavigationActivity : MainNavActivity() {
    abstract val bottomNavigationView: BottomNavigationView?

    abstract val innerContentLayoutId: Int

    override fun getBottomNav(): BottomNavigationView? = bottomNavigationView

    override val fallbackLayoutId: Int
        get() = innerContentLayoutId

    override fun getSelectedMenuId(): Int = R.id.nav_pay
}
