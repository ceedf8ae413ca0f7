/*
 * Purchase-order title that formats the given name into a string resource each time title is read.
 */
package app.pass.types

import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.R

data class PurchaseOrder(
    val name: String,
): Titled {
    override val title: String
        get() = MyApplication.appContext.getString(R.string.title_passes_purchase_order, name)
}
