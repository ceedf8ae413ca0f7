package com.seltalor.r1smobile.utilities.deeplink

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
import com.seltalor.r1smobile.api.parkPassAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.startActivityAnimated
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * The activity is held weakly so pending lookups don't keep it alive. Every use is null-checked
 * and does nothing once the activity is gone.
 */
class NavigationLinkManager(activity: ComponentActivity) {
    private var weakReference = WeakReference(activity)

    companion object {
        private fun logFacilityError(e: ApiError, throwable: Throwable) {
            LogHelper.print("HomeScreenActivity", "error search: $e throwable: $throwable")
        }

        private fun invokeCallback(callback: (overrideDefaultNavigation: Boolean) -> Unit, value: Boolean) {
            callback(value)
        }
    }


    private suspend fun getPassFacility(sitePassId: String?): Boolean {
        val original: Boolean = false
        if (sitePassId == null)
            return original

        var transformed: Boolean = false
        // This returns true only if the flow emits at least one response; errors are logged and
        // give false. Each emission starts the details screen.
        parkPassAPI.getPassFacility(sitePassId)
            .handleErrors { e: ApiError, throwable: Throwable -> logFacilityError(e, throwable) }
            .collect { response ->
                val stringId = response.facility?.assetId.toString()
                val intent = Intent(weakReference.get(), RecareaDetailsComposeActivity::class.java)
                intent.putExtra("facilityId", stringId)
                intent.putExtra("openHomeOnBack", true)
                weakReference.get()?.startActivityAnimated(intent)
                transformed = true
            }
        return transformed
    }

    private fun handlingNavigationFromPush(
        intent: Intent?,
        callback: (overrideDefaultNavigation: Boolean) -> Unit,
    ) {
        val data = intent?.extras
        val intent2 = if (data == null || intent == null) null else
            getIntentFromPushUrl(data, weakReference.get())
        intent2?.let { weakReference.get()?.startActivityAnimated(intent2) }
        callback(intent2 != null)
    }

    fun handlingDeeplink(uriFrom: Uri?, callback: (overrideDefaultNavigation: Boolean) -> Unit) {
        if (uriFrom == null) {
            callback(false)
            return
        }
        // The path match ignores case, and the pass id is the second path segment, e.g.
        // "/sitepass/42" gives "42". The callback runs after the network lookup, and not at all if
        // the activity is gone.
        if (uriFrom.path?.startsWith("/sitepass/", true) == true) {
           weakReference.get()?.lifecycleScope?.launch {
                invokeCallback(
                    callback=callback,
                    value = getPassFacility(uriFrom.pathSegments?.getOrNull(1))
                )
            }
        } else {
            val intent2 = getIntentFromUri(uri = uriFrom, context = weakReference.get())
            if (intent2 != null) {
                weakReference.get()?.startActivityAnimated(intent2)
                invokeCallback(callback=callback, value=true)
            }
        }
    }


    fun handlingNavigationFromIntent(
        intent: Intent?,
        callback: (overrideDefaultNavigation: Boolean) -> Unit,
    ) {
        // Push extras take precedence; the URI deeplink is tried only when they yield no intent.
        handlingNavigationFromPush(intent) { value ->
            if (!value) {
                handlingDeeplink(intent, callback)
            } else {
                // After a handled push, the caller still receives false.
                invokeCallback(callback, false)
            }
        }
    }

    private fun handlingDeeplink(
        intent: Intent?,
        callback: (overrideDefaultNavigation: Boolean) -> Unit,
    ) {
        handlingDeeplink(intent?.data, callback)
    }

}
