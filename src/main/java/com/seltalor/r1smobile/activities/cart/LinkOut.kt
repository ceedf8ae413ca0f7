package com.seltalor.r1smobile.activities.cart

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens this address in the browser; a null or blank one does nothing. */
fun String?.linkoutToBrowser(context: Context) {
    if (this.isNullOrBlank()) return
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)))
}
