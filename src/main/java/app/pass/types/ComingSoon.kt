/*
 * Coming-soon title, read from application resources once when the object is first initialized.
 */
package app.pass.types

import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.R

data object ComingSoon: Titled {
    override val title: String = MyApplication.appContext.getString(R.string.title_passes_coming_soon)
}
