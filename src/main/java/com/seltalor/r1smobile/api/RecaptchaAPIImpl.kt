/*
 * Gets recaptcha tokens for named actions. Each method calls executeRecaptcha on the application
 * context, passing the given context, an action name and the success and error callbacks. The
 * methods differ only in that action name. The token, or the failure, comes back only through the
 * callbacks.
 */
package com.seltalor.r1smobile.api

import android.content.Context
import com.seltalor.r1smobile.MyApplication
import recaptcha.executeRecaptcha

class RecaptchaAPIImpl {
    fun getAlertNotificationToken(context: Context?, onSuccess: (String) -> Unit, onError: () -> Unit) {
        MyApplication.appContext.executeRecaptcha(context, "ENTERPRISE_ANDROID", onSuccess, onError)
    }

    fun getTorsaTiaMobileCreateReservationToken(
        context: Context?,
        onSuccess: (String) -> Unit,
        onError: () -> Unit
    ) {
        MyApplication.appContext.executeRecaptcha(context, "torsaTiaMobileCreateReservationPage", onSuccess, onError)
    }

    fun getSignUpToken(
        context: Context?,
        onSuccess: (String) -> Unit,
        onError: () -> Unit
    ) {
        MyApplication.appContext.executeRecaptcha(context, "signup", onSuccess, onError)
    }
    fun getPasswordResetToken(
        context: Context?,
        onSuccess: (String) -> Unit,
        onError: () -> Unit
    ) {
        MyApplication.appContext.executeRecaptcha(context, "passwordreset", onSuccess, onError)
    }

    fun getOtherToken(
        context: Context?,
        onSuccess: (String) -> Unit,
        onError: () -> Unit
    ) {
        MyApplication.appContext.executeRecaptcha(context, "other", onSuccess, onError)
    }
    fun getCartToken(
        context: Context?,
        onSuccess: (String) -> Unit,
        onError: () -> Unit
    ) {
        MyApplication.appContext.executeRecaptcha(context, "cart", onSuccess, onError)
    }

    /**
     * Unlike the fixed actions, this action name is built per asset, so asset "A1" yields
     * "A1_GEOFENCING_ACTION_VALIDATION".
     */
    fun getGeolocationToken(
        context: Context?, assetId: String,
        onSuccess: (String) -> Unit,
        onError: () -> Unit
    ) {
        MyApplication.appContext.executeRecaptcha(context, assetId + "_GEOFENCING_ACTION_VALIDATION", onSuccess, onError)
    }
}
