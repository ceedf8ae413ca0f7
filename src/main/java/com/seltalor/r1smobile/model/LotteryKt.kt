/*
 * Permit-lottery check: inventoryType must contain "lottery" and name "permit", ignoring case; a
 * null in either gives false.
 */
@file:JvmName("LotteryKt")

package com.seltalor.r1smobile.model

fun Lottery.isPermitLottery(): Boolean = inventoryType?.contains("lottery", ignoreCase = true) == true && name?.contains("permit", ignoreCase = true) == true
