package helpers

import androidx.fragment.app.Fragment
import app.ui2.ScreenTitles

/** Reports the screen this fragment shows under its main and sub names and its facility. */
fun Fragment.setupScreenTitles(mainName: Any?, subName: Any?, facilityId: Any?) =
    ScreenTitles.setTitles(this, mainName, subName, facilityId)
