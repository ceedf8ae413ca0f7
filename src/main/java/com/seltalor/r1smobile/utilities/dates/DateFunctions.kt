/*
 * Top-level forwarders for date extensions, so callers without receiver syntax can parse, compare,
 * shift and format dates. Each one passes its arguments straight to the extension of the same
 * name. Default values declared here apply whenever a caller omits them.
 */
package com.seltalor.r1smobile.utilities.dates

import android.content.Context
import java.util.Calendar
import java.util.Date

fun parseDateStringUTC(text: String, changeTimeZone: Boolean = false): Date? = text.parseDateStringUTC(changeTimeZone)

fun ticketsAvailDate(text: String): Date? = text.ticketsAvailDate()

fun ticketsAvailTourDate(text: String): Date? = text.ticketsAvailTourDate()

fun orNow(date: Date?): Date = date.orNow()

fun addYears(date: Date, years: Int): Date = date.addYears(years)

fun removeTime(date: Date): Date = date.removeTime()

fun convertToLocalTimeFromUTC(date: Date): Date = date.convertToLocalTimeFromUTC()

fun days(start: Date, endDate: Date): Long = start.days(endDate)

/**
 * type is a Calendar field constant and defaults to DAY_OF_YEAR. A null endDate is passed on as it
 * is.
 */
fun getDiff(start: Date, endDate: Date?, type: Int = Calendar.DAY_OF_YEAR): Int = start.getDiff(endDate, type)

fun getRange(start: Date, endDate: Date?): String = start.getRange(endDate)

/**
 * Either bound may be null and is handed on unchanged.
 */
fun isBetween(date: Date, start: Date?, end: Date?): Boolean = date.isBetween(start, end)

fun isSameDate(date: Date, other: Date): Boolean = date.isSameDate(other)

fun isSameOrAfter(date: Date, other: Date?): Boolean = date.isSameOrAfter(other)

fun isSameOrBefore(date: Date, other: Date?): Boolean = date.isSameOrBefore(other)

fun formatAvailAPIDateStrUTC(date: Date): String = date.formatAvailAPIDateStrUTC()

fun formatDateToISOString(date: Date): String = date.formatDateToISOString()

fun ticketsAvailFormat(date: Date): String = date.ticketsAvailFormat()

/**
 * Like the formatters below, withTimeZone is false unless the caller sets it.
 */
fun formatMonthDay(date: Date, withTimeZone: Boolean = false): String = date.formatMonthDay(withTimeZone)

fun formatMonthDayYear(date: Date, withTimeZone: Boolean = false): String = date.formatMonthDayYear(withTimeZone)

fun formatMonthLargeDay(date: Date, withTimeZone: Boolean = false): String = date.formatMonthLargeDay(withTimeZone)

fun formatMonthNameDayYear(date: Date, withTimeZone: Boolean = false): String = date.formatMonthNameDayYear(withTimeZone)

fun formatYearMonthDate(date: Date, withTimeZone: Boolean = false): String = date.formatYearMonthDate(withTimeZone)

/**
 * Not a date helper: it forwards a theme-attribute colour lookup to the Context extension.
 */
fun getColorFromAttr(context: Context, attr: Int): Int = context.getColorFromAttr(attr)
