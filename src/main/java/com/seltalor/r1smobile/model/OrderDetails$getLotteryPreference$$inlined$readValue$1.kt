/*
 * Jackson type token that keeps the List<LotteryPreference> element type for readValue.
 */
package com.seltalor.r1smobile.model

import com.fasterxml.jackson.core.type.TypeReference

class OrderDetailsLotteryPreferenceReadValue : TypeReference<List<LotteryPreference>>()
