package app.pass.landing

import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seltalor.r1smobile.R

/**
 * The bottom-tab base (app.campground.detail.MainNavActivity) as the pass landing screen names its
 * members: its layout, nav host, bottom bar and binding, typed by the binding it builds.
 */
abstract class MainNavActivity<B : ViewBinding> : app.campground.detail.MainNavActivity() {
    open fun showsBottomNavigation(): Boolean = true

    open fun getLayoutId(): Int = 0

    open fun getNavHostId(): Int = 0

    open fun getBottomNavigationView(): BottomNavigationView? = null

    abstract fun createBinding(): ViewBinding

    @Suppress("UNCHECKED_CAST")
    override val binding: B?
        get() = super.binding as B?

    override fun getBottomNav(): BottomNavigationView? = if (showsBottomNavigation()) getBottomNavigationView() else null

    override val fallbackLayoutId: Int
        get() = getLayoutId()

    override fun getSelectedMenuId(): Int = R.id.nav_pay

    override fun inflateBinding(): ViewBinding = createBinding()
}
