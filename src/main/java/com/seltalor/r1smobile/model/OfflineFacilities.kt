/*
 * Wraps a mutable facilities list for kotlinx serialization, empty by default.
 */
package com.seltalor.r1smobile.model

import java.util.ArrayList
import kotlinx.serialization.Serializable

/**
 * The default value lets decoding succeed when facilities is absent.
 */
@Serializable
data class OfflineFacilities(
    var facilities: ArrayList<Facilities> = arrayListOf()
)
