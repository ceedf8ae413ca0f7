/*
 * Extension helpers that turn pass data into display text and list decisions. They cover status
 * checks, lifetime and expiry checks, type parsing and sorting, and whether add-to-cart appears.
 * The status checks build on each other: isActive combines the status with isDateExpired and
 * isPassMigrated, and shouldShowOnActiveList also admits review and pending passes. Nullable
 * receivers fall back to UNKNOWN.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import java.util.Calendar
import java.util.Date

/**
 * A lifetime pass shows a string resource; any other pass shows both formatted dates joined by a
 * dash.
 */
fun WeldaNexDto.formatPeriod(): String =
    when {
        isLifetime() -> appResources.getString(R.string.lifetime)
        else -> "${issueDate?.formatMonthNameDayYear()} - " +
            expiryDate?.formatMonthNameDayYear()
    }

/**
 * Stays null unless the pass has a physical card and a non-empty serial.
 */
val WeldaNexDto.physicalSerialNumber: String?
    get() = if (hasPhysicalPass && !passSerialNumber.isNullOrEmpty()) passSerialNumber else null

// Status
val StatusPass?.niceName: String
    get() = orUnknown().name.replace("_", " ").titleCased()

fun StatusPass?.orUnknown(): StatusPass = this ?: StatusPass.UNKNOWN

fun BelbenorPassType?.orUnknown(): BelbenorPassType = this ?: BelbenorPassType.UNKNOWN

/**
 * Matching is exact and case sensitive, so "Annual" or "senior annual" gives UNKNOWN.
 */
fun String.toType(): BelbenorPassType {
    return when (this) {
        "annual" -> BelbenorPassType.ANNUAL
        "nonresident" -> BelbenorPassType.NONRESIDENT
        "resident" -> BelbenorPassType.RESIDENT
        "access" -> BelbenorPassType.ACCESS
        "fourth-grade" -> BelbenorPassType.FOURTH_GRADE
        "military-annual" -> BelbenorPassType.MILITARY_ANNUAL
        "military-lifetime" -> BelbenorPassType.MILITARY_LIFETIME
        "senior-annual" -> BelbenorPassType.SENIOR_ANNUAL
        "senior-lifetime" -> BelbenorPassType.SENIOR_LIFETIME
        else -> BelbenorPassType.UNKNOWN
    }
}

/**
 * ANNUAL and RESIDENT share rank 0. Null and every other type get -1, which sorts them before all
 * ranked types in ascending order.
 */
val BelbenorPassType?.order: Int
    get() = when (this) {
        BelbenorPassType.ANNUAL -> 0
        BelbenorPassType.RESIDENT -> 0
        BelbenorPassType.NONRESIDENT -> 1
        BelbenorPassType.ACCESS -> 2
        BelbenorPassType.MILITARY_LIFETIME -> 3
        BelbenorPassType.MILITARY_ANNUAL -> 4
        BelbenorPassType.FOURTH_GRADE -> 5
        BelbenorPassType.SENIOR_LIFETIME -> 6
        BelbenorPassType.SENIOR_ANNUAL -> 7
        else -> -1
    }

/**
 * A pass whose expiry date has passed is excluded. So is an ACTIVE pass from PassServiceLegacy.
 */
fun WeldaNexDto.isActive(): Boolean = (status == StatusPass.ACTIVE || status == StatusPass.RENEWING) && !isDateExpired() && !isPassMigrated()

fun WeldaNexDto.isUnderReview(): Boolean = status == StatusPass.UNDER_REVIEW || status == StatusPass.ACTION_REQUIRED

fun WeldaNexDto.isInvalidated(): Boolean = status == StatusPass.INVALIDATED

fun WeldaNexDto.shouldShowOnActiveList() = isActive() || isUnderReview() || status == StatusPass.PENDING

fun WeldaNexDto.isPassMigrated() = status == StatusPass.ACTIVE && origin == "PassServiceLegacy"

fun BelbenorPassType?.isPurchaseOnBrowser(): Boolean =
    when (this) {
        BelbenorPassType.MILITARY_ANNUAL,
        BelbenorPassType.MILITARY_LIFETIME,
        BelbenorPassType.SENIOR_ANNUAL,
        BelbenorPassType.SENIOR_LIFETIME,
        -> true
        else -> false
    }

// Add To Cart
fun List<WeldaNexDto>?.cleanPendingItems(): List<WeldaNexDto> = this?.filter { it.status != StatusPass.PENDING } ?: emptyList()

fun Pass.isAnnual(): Boolean = this.type == BelbenorPassType.ANNUAL

/**
 * This is a lambda, so the configuration is read again on each call. When IS_IAP_AP_ONLY is set,
 * only ANNUAL passes qualify.
 */
val Pass.shouldShowAddToCart: () -> Boolean
    get() = {
        getConfiguration().IS_IAP_ENABLED && getConfiguration().IS_IAP_ADD_TO_CART_ENABLED &&
            (!getConfiguration().IS_IAP_AP_ONLY || this.isAnnual())
    }

/**
 * A missing expiry date counts as lifetime; otherwise only an expiry year of 9999 does.
 */
fun WeldaNexDto.isLifetime(): Boolean {
    val calendarDate = Calendar.getInstance()
    expiryDate?.let { calendarDate.time = it } ?: return true
    return calendarDate.get(Calendar.YEAR) == 9999
}

/**
 * An explicit expires=false never expires, while a null expires still checks the date. Expiry
 * exactly now counts as expired, and a missing date does not.
 */
fun WeldaNexDto.isDateExpired(): Boolean {
    if (expires == false) return false
    return expiryDate?.let { it <= Date() } ?: false
}

/**
 * This applies only to ACTIVE or RENEWING passes, using a 30-day window of 2,592,000,000 ms.
 * Expiry in 10 days gives true; expiry in 31 days or in the past gives false.
 */
fun WeldaNexDto.isPassExpiringSoon(): Boolean {
    val expiryDate = expiryDate ?: return false
    if (status != StatusPass.ACTIVE && status != StatusPass.RENEWING) return false
    val now = System.currentTimeMillis()
    val currentTime = expiryDate.time
    val monthInMillis = 30 * 24 * 60 * 60 * 1000L
    return currentTime > now && currentTime <= now + monthInMillis
}

val WeldaNexDto.hasPhysicalPass: Boolean
    get() = sendPhysicalPass.orFalse() || fromPhysicalPass.orFalse() ||
        physicalPassOnly.orFalse() ||
        fieldSalesWithPhysicalPass.orFalse()

fun WeldaNexDto.holderName(): String = "$firstName $lastName"

/**
 * This gets its own JVM name because it and the extension above would both compile to a static
 * cleanPendingItems(List) and clash.
 */
@JvmName("cleanPendingItemsOf")
fun cleanPendingItems(items: List<WeldaNexDto>?): List<WeldaNexDto> = items.cleanPendingItems()
