package shared

import androidx.fragment.app.Fragment
import com.seltalor.r1smobile.utilities.trackScreen

/** Reports the screen a fragment shows to analytics. */
fun Fragment.logScreenView(titleHeader: String, titleSubHeader: String = "", screen: String? = null) =
    trackScreen(context, titleHeader, titleSubHeader, javaClass.simpleName, screen)
