/*
 * Purchase-on-browser label as a Titled, read again from application resources on every title
 * access.
 */
package app.pass.types

import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.R

data object PurchaseOnBrowser: Titled {
    override val title: String
        get() = MyApplication.appContext.getString(R.string.label_purchase_on_browser)
}
