/*
 * Jackson type token that keeps the List<LotterySelection> element type for readValue.
 */
package com.seltalor.r1smobile.model

import com.fasterxml.jackson.core.type.TypeReference

class OrderDetailsLotterySelectionsReadValue : TypeReference<List<LotterySelection>>()
