package com.seltalor.r1smobile.activities.account.myaccount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.account.callbacks.ComposableContentLambda

/**
 * The account hub and its settings graph, with the wallet lock shown while [showUnlockWallet] is
 * set; [refreshPayments] asks the payment list to load again after an unlock.
 */
@Composable
fun MyAccountScreen(
    activity: MyAccountComposeActivity,
    showUnlockWallet: MutableState<Boolean>,
    refreshPayments: MutableState<Boolean>,
) {
    ComposableContentLambda(activity, showUnlockWallet, refreshPayments, 0).invoke(currentComposer, 0)
}
