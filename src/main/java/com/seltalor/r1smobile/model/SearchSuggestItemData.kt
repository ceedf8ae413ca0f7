/*
 * Search-suggestion record decoded from snake_case JSON, with derived labels built from its
 * parent, organisation and location fields.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.orFalse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Besides kotlinx serialization, it implements java.io.Serializable, so any nested types must stay
 * serializable too.
 */
@Serializable
data class SearchSuggestItemData(
	var text: String? = null,
	@SerialName("entity_id")
	var entityId: String? = null,
	@SerialName("entity_type")
	var entityType: String? = null,
	var reservable: Boolean? = false,
	var name: String? = null,
	@SerialName("preview_image_url")
	var previewImageUrl: String? = null,
	var city: String? = null,
	@SerialName("state_code")
	var stateCode: String? = null,
	@SerialName("country_code")
	var countryCode: String? = null,
	var lat: String? = null,
	var lng: String? = null,
	@SerialName("parent_entity_id")
	var parentEntityId: String? = null,
	@SerialName("parent_entity_type")
	var parentEntityType: String? = null,
	@SerialName("parent_name")
	var parentName: String? = null,
	@SerialName("org_id")
	var orgId: String? = null,
	@SerialName("org_name")
	var orgName: String? = null,
	@SerialName("campsite_type_of_use")
	var campsiteTypeOfUse: List<String>? = ArrayList(),
	@SerialName("campsite_reserve_type")
	var campsiteReserveType: List<String>? = ArrayList(),
	@SerialName("is_inventory")
	var isInventory: Boolean? = false,
	@SerialName("park_pass_facility_id")
	var parkPassFacilityId: String? = null,
	var type: String? = null
) : java.io.Serializable {

	/**
	 * The parent name wins over the organisation name; null only when both are null.
	 */
	val subLabel: String?
		get() = parentName ?: orgName

	val subLabelText: String
		get() {
			var label = subLabel?.let { "Part of $it" } ?: ""
			// City and state are appended only when a "Part of" label exists and both are
			// non-blank; for example, parent "Lake Park", "Austin" and "TX" yields "Part of Lake
			// Park | Austin, TX".
			if (!label.isBlank() && city?.isNotBlank().orFalse() && stateCode?.isNotBlank().orFalse()) {
				label = "$label | $city, $stateCode"
			}
			return label
		}

	/**
	 * True only for a list of exactly one entry equal to "Day" in any case; a null list or
	 * ["Day","Overnight"] gives false.
	 */
	fun isDayUse(): Boolean = campsiteTypeOfUse?.size == 1 && campsiteTypeOfUse?.getOrNull(0) ?.equals("Day", ignoreCase = true).orFalse()
}
