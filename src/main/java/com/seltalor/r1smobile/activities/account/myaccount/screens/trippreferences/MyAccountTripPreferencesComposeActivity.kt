/*
 * Shows PreferencesScreen through setContent on a plain BaseActivity, and its back action finishes
 * the activity.
 */
package com.seltalor.r1smobile.activities.account.myaccount.screens.trippreferences

import android.os.Bundle
import androidx.activity.compose.setContent
import app.base.BaseActivity
import app.ui2.PreferencesScreen

class MyAccountTripPreferencesComposeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PreferencesScreen(onBackClick = ::finish)
        }
    }
}
