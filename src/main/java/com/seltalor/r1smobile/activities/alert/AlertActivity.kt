/*
 * Shows a closeable list of alerts passed in the intent under ALERTS, one inflated row per alert,
 * with each body rendered from HTML and its links made tappable. Without that extra, the screen
 * finishes before building any row. The companion builds the launching intent, and toAlertActivity
 * returns null instead of an intent when there is no activity or no alert.
 */
package com.seltalor.r1smobile.activities.alert

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.base.BaseActivity
import app.binding.AlertActivityBinding
import app.ui2.AccountAlertUtils
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.utilities.trackScreen

class AlertActivity : BaseActivity() {

    private val binding by lazy { AlertActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_close_white_24dp)
            setNavigationContentDescription(R.string.close)
            setNavigationOnClickListener { finish() }
        }

        if (!intent.hasExtra(ALERTS)) {
            finish()
            return
        }

        // The safe cast gives null when the extra is not an Alert array, and then no row is added,
        // leaving an empty list.
        val alerts: Array<Alert>? = intent.getSerializableExtra(ALERTS) as? Array<Alert>
        alerts?.forEach {
            val view = layoutInflater.inflate(R.layout.list_item_remote_alert, null, false)

            fun Alert.toFormattedText(): Spanned {
                // A null body becomes empty text, so the row shows blank instead of failing.
                val html: String = body ?: ""
                return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            view.findViewById<TextView>(R.id.alertBody)?.text = it.toFormattedText()
            // Without this movement method, links in the HTML body would show but not respond to
            // taps.
            view.findViewById<TextView>(R.id.alertBody)?.movementMethod = LinkMovementMethod.getInstance()
            binding.alertList.addView(view)
        }
        // Light status bar mode draws the status bar icons dark.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    companion object {
        const val ALERTS = "alerts"

        const val DEFAULT_INDEX = 0

        const val INITIAL_VALUE = 0

        fun createAlertsIntent(context: Context?, alerts: List<Alert>): Intent? = AccountAlertUtils.createAlertsIntent(context, alerts)

        /** The alerts screen for [alerts]; null without an activity or an alert. */
        fun toAlertActivity(activity: Activity?, alerts: List<Alert>?): Intent? =
            if (activity == null || alerts.isNullOrEmpty()) null else createAlertsIntent(activity, alerts)
    }

    override fun onResume() {
        super.onResume()
        trackScreen(this, screenName = "AlertActivity")
    }
}
