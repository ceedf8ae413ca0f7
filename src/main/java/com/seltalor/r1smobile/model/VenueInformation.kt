/*
 * Pairs a venue's contact list with its directions, and both stay null when absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class VenueInformation(
    var contacts: List<VenueContact>? = null,
    var directions: VenueDirection? = null
) : java.io.Serializable
