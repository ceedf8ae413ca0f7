/*
 * Every entry point ends in the five-argument trackScreen, which passes the fragment's context and
 * stringified names on. The shorter forms fill className with the fragment's simple class name.
 */
package app.ui2

import androidx.fragment.app.Fragment

/**
 * Reports the screen a fragment shows to analytics, under its main and sub names and the facility
 * it is about.
 */
object ScreenTitles {
    /**
     * The name comes from the runtime class, so a subclass reports its own simple name.
     */
    @JvmStatic
    @JvmOverloads
    fun setTitles(fragment: Fragment, mainName: Any?, subName: Any?, facilityId: Any?, kind: Int = 0): Unit =
        trackScreen(fragment, mainName, subName, fragment.javaClass.simpleName, facilityId)

    @JvmStatic
    fun trackScreen(fragment: Fragment, mainName: Any?, subName: Any?, facilityId: Any?): Unit =
        trackScreen(fragment, mainName, subName, fragment.javaClass.simpleName, facilityId)

    /**
     * Null names become empty strings, but a null facility id stays null. For example, mainName 5
     * is sent as "5".
     */
    @JvmStatic
    fun trackScreen(fragment: Fragment, mainName: Any?, subName: Any?, className: String?, facilityId: Any?): Unit =
        com.seltalor.r1smobile.utilities.trackScreen(fragment.context, mainName?.toString().orEmpty(), subName?.toString().orEmpty(), className, facilityId?.toString())

    /**
     * This and the next two forms only delegate to setTitles, so what gets reported is changed in
     * the five-argument trackScreen.
     */
    @JvmStatic
    @JvmOverloads
    fun updateScreenTitles(fragment: Fragment, mainName: Any?, subName: Any?, facilityId: Any?, kind: Int = 0): Unit =
        setTitles(fragment, mainName, subName, facilityId)

    @JvmStatic
    @JvmOverloads
    fun show(fragment: Fragment, mainName: Any?, subName: Any?, facilityId: Any?, kind: Int = 0): Unit =
        setTitles(fragment, mainName, subName, facilityId)

    @JvmStatic
    @JvmOverloads
    fun setScreenTitle(fragment: Fragment, mainName: Any?, subName: Any?, facilityId: Any?, kind: Int = 0): Unit =
        setTitles(fragment, mainName, subName, facilityId)
}
