package com.seltalor.r1smobile.utilities

import java.util.Locale

fun orZero(value: Int?): Int = value.orZero()

fun orFalse(value: Boolean?): Boolean = value.orFalse()

fun titleCased(text: String): String = text.titleCased()

fun capitalizeWords(text: String): String = text.capitalizeWords()

fun formatToMoney(amount: Number): String = amount.formatToMoney()

fun toHtml(text: String) = text.toHtml()

fun formatBreakLine(text: String): String = text.formatBreakLine()

fun yesNo(value: Boolean?): String = value.yesNo()

fun kmsToMiles(distance: Double): Double = distance.kmsToMiles()

fun roundRatings(rating: Double): Double = rating.roundRatings()

/** 1.5 stays "1.5", 2.0 becomes "2". */
fun simpleFormat(value: Double): String =
    if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()

fun getOrDefault(locale: Locale?): Locale = locale ?: Locale.getDefault()
