/*
 * Text helpers for a campground facility: one extension pulls a description by key from the
 * builder's campground, another flattens a facility address into HTML-broken lines; an abstract
 * helper class and a private map accessor are also declared here.
 */
package app.ui2

import app.title.FacilityInformationBuilder
import com.seltalor.r1smobile.model.Campground
import com.seltalor.r1smobile.model.CampingFacilityAddress
import com.seltalor.r1smobile.utilities.removeHtmlTags

/**
 * A missing map or key gives an empty string, so the result is never null; the single replace pass
 * is non-overlapping, so a run of four newlines ends as three, not two.
 */
public fun FacilityInformationBuilder.getFacilityDescription(descriptionKey: String, stripHtml: Boolean): String {
    val descriptions = this.campground.getFacilityDescriptionMap() ?: emptyMap()
    val description = descriptions[descriptionKey] ?: ""
    val tags = if (stripHtml) description.removeHtmlTags() else description
    return tags.trim().replace("\n\n\n", "\n\n")
}

/**
 * Null or empty parts are skipped; others are trimmed, e.g. address1 "A1", city "C", stateCode
 * "S", postalCode "P" give "A1<br/>C, S, P<br/><br/>"; an all-blank part like "  " still adds its
 * separator.
 */
public fun CampingFacilityAddress.formatAddress(): String {
    val addressBuilder = StringBuilder()

    if (!address1.isNullOrEmpty()) {
        addressBuilder.append(address1?.trim() + "<br/>")
    }

    if (!address2.isNullOrEmpty()) {
        addressBuilder.append(address2?.trim() + "<br/>")
    }

    if (!address3.isNullOrEmpty()) {
        addressBuilder.append(address3?.trim() + "<br/>")
    }

    if (!city.isNullOrEmpty()) {
        addressBuilder.append(city?.trim())
    }

    if (!stateCode.isNullOrEmpty()) {
        addressBuilder.append(", " + stateCode?.trim())
    }

    if (!postalCode.isNullOrEmpty()) {
        addressBuilder.append(", " + postalCode?.trim() + "<br/><br/>")
    }

    return addressBuilder.toString()
}

/**
 * Declares five abstract operations on untyped Any? arguments; the three cas methods return
 * Boolean.
 */
public abstract class AtomicHelper {
    public abstract fun casListeners(future: Any?, expect: Any?, update: Any?): Boolean

    public abstract fun casValue(future: Any?, expect: Any?, update: Any?): Boolean

    public abstract fun casWaiters(future: Any?, expect: Any?, update: Any?): Boolean

    public abstract fun putNext(waiter: Any?, newValue: Any?)

    public abstract fun putThread(waiter: Any?, newValue: Thread?)
}

/**
 * Nullable pass-through, so callers supply their own fallback.
 */
private fun Campground.getFacilityDescriptionMap(): Map<String, String>? = facilityDescriptionMap
