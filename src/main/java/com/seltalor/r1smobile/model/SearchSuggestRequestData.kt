/*
 * Carries a suggestion query and geocoder flag, serializable by kotlinx and Java.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchSuggestRequestData (
    var q:String? = null,
    var geocoder:Boolean? = false
) : java.io.Serializable
