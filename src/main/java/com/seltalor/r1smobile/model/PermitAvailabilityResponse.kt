/*
 * Wraps string-keyed permit availability records, copying the given entries into a mutable HashMap
 * when constructed.
 */
package com.seltalor.r1smobile.model

class PermitAvailabilityResponse (elements: Map<String, PermitAvailability>) : HashMap<String, PermitAvailability>(elements){

}
