/*
 * Stand-in for the Medallia Digital SDK (not served): it keeps the token and the custom parameters it is
 * given and "shows" a form by telling the form listener that it was displayed and then dismissed; no survey
 * is fetched or drawn.
 */
package com.medallia.digital.mobilesdk

import android.app.Application

object MedalliaDigital {
    var token: String? = null
        private set
    val customParameters = HashMap<String, Any>()
    private var formListener: MDFormListener? = null

    @JvmStatic
    fun init(application: Application, apiToken: String, callback: MDResultCallback?) {
        token = apiToken
        callback?.onSuccess()
    }

    @JvmStatic
    fun setFormListener(listener: MDFormListener?) {
        formListener = listener
    }

    @JvmStatic
    fun setCustomParameters(parameters: Map<String, Any>) {
        customParameters.putAll(parameters)
    }

    @JvmStatic
    fun showForm(formId: String, callback: MDResultCallback?) {
        if (token == null) {
            callback?.onError(MDExternalError("SDK not initialized"))
            return
        }
        formListener?.onFormDisplayed(formId)
        callback?.onSuccess()
        formListener?.onFormDismissed(formId)
    }
}
