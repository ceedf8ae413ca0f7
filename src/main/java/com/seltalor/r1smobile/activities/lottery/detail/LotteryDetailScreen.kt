package com.seltalor.r1smobile.activities.lottery.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.lottery.LotteryDetailLambda
import permits.PermitStatus

/** The lottery detail screen of [activity] in the home-tab scaffold (the lottery's permit route). */
@Composable
fun LotteryDetailScreen(
    activity: LotteryDetailComposeActivity,
    inventoryId: String,
    type: PermitStatus?,
    lotteryId: String,
    lotteryType: String,
) {
    @Suppress("UNCHECKED_CAST")
    (LotteryDetailLambda(activity, inventoryId, type, lotteryId, lotteryType, 1) as (Composer, Int) -> Unit)(currentComposer, 0)
}
