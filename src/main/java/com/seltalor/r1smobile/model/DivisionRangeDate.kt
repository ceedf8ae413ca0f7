/*
 * Mutable start and end dates; either bound may be null.
 */
package com.seltalor.r1smobile.model

import java.util.Date

data class DivisionRangeDate(
    var startDate: Date?,
    var endDate: Date?
)
