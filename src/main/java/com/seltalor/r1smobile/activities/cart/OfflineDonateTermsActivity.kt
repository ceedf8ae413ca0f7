/*
 * Shows terms text that arrives as HTML in the "tacContent" intent extra, with tappable links,
 * under a toolbar whose back arrow closes the screen. The base class supplies the binding from
 * inflateBinding. Each access casts it to OfflineDonateTermsBinding with safe calls, so a null
 * binding skips that step instead of crashing.
 */
package com.seltalor.r1smobile.activities.cart

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.viewbinding.ViewBinding
import app.campground.detail.MainNavActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.isDarkMode
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.binding.OfflineDonateTermsBinding

class OfflineDonateTermsActivity : MainNavActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as OfflineDonateTermsBinding?)?.toolbar?.setNavigationIcon(R.drawable.ic_arrow_back)
        (binding as OfflineDonateTermsBinding?)?.toolbar?.setNavigationContentDescription(R.string.abc_action_bar_up_description)

        (binding as OfflineDonateTermsBinding?)?.toolbar?.setNavigationOnClickListener{
            finish()
        }

        // A missing extra becomes an empty string, so fromHtml receives an empty document rather
        // than null.
        var toSpan = intent.getStringExtra("tacContent") ?: ""
        var span: Spanned = Html.fromHtml(
            toSpan,
            Html.FROM_HTML_MODE_LEGACY
        )
        (binding as OfflineDonateTermsBinding?)?.bodyText?.text = span
        (binding as OfflineDonateTermsBinding?)?.bodyText?.movementMethod = LinkMovementMethod.getInstance()

        // Link color follows the theme: white in dark mode, dark blue otherwise, so links stay
        // readable on either background.
        if(isDarkMode()) (binding as OfflineDonateTermsBinding?)?.bodyText?.setLinkTextColor(getColor(R.color.white))
        else (binding as OfflineDonateTermsBinding?)?.bodyText?.setLinkTextColor(getColor(R.color.darkBlue))
    }

    override fun onResume() {
        super.onResume()
        trackScreen(getString(R.string.tracking_offline_donate_terms))
    }

    override fun getBottomNav(): BottomNavigationView? {
        return (binding as OfflineDonateTermsBinding?)?.navigation?.view as BottomNavigationView?
    }
    override val fallbackLayoutId = R.layout.offline_donate_terms
    override fun inflateBinding(): ViewBinding  = OfflineDonateTermsBinding.inflate(layoutInflater)
    /**
     * The bottom navigation shows the cart tab as selected while the terms are open.
     */
    override fun getSelectedMenuId() = R.id.cart
}
