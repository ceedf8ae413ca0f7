/*
 * Lets a Context log a cart's add-to-cart event through the shared utility.
 */
package app.cart

import android.content.Context
import com.seltalor.r1smobile.model.ShoppingCart

fun Context.trackEcommerceEventAddToCart(cart: ShoppingCart) =
    com.seltalor.r1smobile.utilities.trackEcommerceEventAddToCart(this, cart)
