/*
 * Contract for turning a string resource ID into its text, with the Context lookup left to each
 * implementation.
 */
package com.seltalor.r1smobile.utilities.strings

import androidx.annotation.StringRes

interface AppStringProvider {
    fun getString(@StringRes resId: Int): String
}
