package app.pass.detail

import app.pass.model.NullableValueType

/**
 * PassDetail carries the detail of the selected pass.
 * @param detail NullableValueType
 */
data class PassDetail(
    val detail: NullableValueType,
) : CampingFiltersNavigation
