/* Stand-in for the Medallia Digital SDK: told when a form is shown and closed. */
package com.medallia.digital.mobilesdk

interface MDFormListener {
    fun onFormDisplayed(formId: String)

    fun onFormDismissed(formId: String)
}
