package com.google.android.gms.internal.recaptcha

/** Joins the parts of a label in order, as the generated bindings build their texts. */
object NodeUpdater {
    fun concat(vararg parts: String?): String = parts.joinToString("")
}
