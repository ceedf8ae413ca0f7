/*
 * Add-to-cart button title, read from application resources each time it is accessed.
 */
package app.pass.types

import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.R

data object AddToCart: Titled {
    override val title: String
        get() = MyApplication.appContext.getString(R.string.title_passes_add_to_cart)
}
