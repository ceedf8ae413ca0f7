/*
 * Keeps one remote flag client and the banner fields in the companion, shared by every subclass
 * screen. onCreate registers this screen's ConfigReceiver for the "remote-configs-changed"
 * broadcast. It rebuilds the client when none exists or the account id has changed, then calls
 * reloadRemoteFlags. That method copies the banner flag into the companion fields and sends the
 * same broadcast. onDestroy undoes both the receiver and the flag-listener registrations.
 */
package app.campground.detail

import receiver.ConfigReceiver
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Html
import app.base.BaseActivity
import app.ui2.ComposeScreens
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.utilities.LogHelper
import com.launchdarkly.sdk.EvaluationDetail
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import java.net.URLDecoder

abstract class BaseRemoteConfigActivity : BaseActivity(1) {
    val configReceiver = ConfigReceiver(this, 5, false)
    private var flagListener: FlagChangeListener? = null

    companion object {
        var ldClient: LDClient? = null
        var bannerTitle: String? = null
        var bannerText: String? = null
        var bannerLink: String? = null
        var bannerLabel: String? = null
        /**
         * Account id the current client was built for; onCreate compares it with the live id to
         * decide whether to rebuild.
         */
        var accountId: String? = null

        fun reloadRemoteFlags(activity: BaseRemoteConfigActivity) {

            LogHelper.print("r1s", "Reloading remote flags")

            val bannerTuple: LDValue
            val detail: EvaluationDetail<LDValue>? =
                ldClient?.jsonValueVariationDetail("mobile-banner-announcement", LDValue.parse("[]"))
            val json = detail?.value

            // The flag must be an array of at least five entries, and index 0 is never read.
            // Otherwise, including the empty default or a null client, the banner fields keep
            // their earlier values while the broadcast below still goes out.
            if (json != null && json.size() >= 5) {
                bannerTuple = json
                bannerTitle = bannerTuple.get(1).stringValue()

                bannerLink = bannerTuple.get(3).stringValue()
                bannerLabel = bannerTuple.get(4).stringValue()

                // Index 2 must be a JSON string, or stringValue returns null and the assertion
                // throws.
                val text = bannerTuple.get(2).stringValue()!!
                if (text.isEmpty()) {
                    bannerText = ""
                } else {
                    // URL-decodes, then strips HTML: "a%20%3Cb%3Eb%3C%2Fb%3E" becomes "a
                    // <b>b</b>", then "a b".
                    bannerText = Html.fromHtml(URLDecoder.decode(text, "UTF-8")).toString()
                }
            }

            val intent = Intent("remote-configs-changed")
            intent.setPackage(ComposeScreens.getAppContext().packageName)
            intent.putExtra("event", "remote-configs-changed")

            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val remoteConfigFilter = IntentFilter("remote-configs-changed")
        localBroadcastManager.registerReceiver(configReceiver, remoteConfigFilter)

        var reloadFlags = false
        if (accountAPI.accountID != accountId) {
            accountId = accountAPI.accountID
            reloadFlags = true
        }

        if (ldClient == null || reloadFlags) {
            ldClient?.close()

            val ldConfigBuilder = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled)
                .mobileKey(configuration.LAUNCHDARKLY_KEY)
                .build()

            // A signed-in account is its own context key; without an account id, all devices share
            // one fixed anonymous key.
            val ldContext: LDContext =
                if (!accountId.isNullOrEmpty())
                    LDContext.builder(accountId!!)
                        .set("anonymous", false)
                        .set("account_id", accountId!!)
                        .set("user_bucket", 1)
                        .build()
            else
                LDContext.builder("bucket100_int_1")
                    .set("anonymous", true)
                    .set("user_bucket", 1)
                    .build()
            // This shadows the companion field, so the Companion assignment below is what
            // publishes it.
            val ldClient =
                LDClient.init(
                    application,
                    ldConfigBuilder,
                    ldContext,
                    0
                )

            Companion.ldClient = ldClient
            // With a start wait of 0, init returns without waiting for flags, so this reload may
            // read cached or default values; later changes reach the flag listener.
            reloadRemoteFlags(this)
        }

        // Kept in a field so onDestroy can unregister exactly this screen's listener.
        val listener = FlagChangeListener(this, this)
        flagListener = listener
        ldClient?.registerAllFlagsListener(listener)
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(configReceiver)
        flagListener?.let { ldClient?.unregisterAllFlagsListener(it) }
        flagListener = null
        super.onDestroy()
    }

    open fun isCampgroundMain(): Boolean {
        return (this is CampgroundMainActivity)
    }
}
