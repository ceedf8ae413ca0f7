/*
 * Lets the user set availability notifications in Compose. onCreate builds JalmeRelViewModel from
 * the application and intent, and Content collects two of its streams: permission requests go to
 * alertsLauncher, whose grant starts loadAlerts, and a CellState event closes the screen with a
 * success toast through finishWithSuccess. settingsLauncher feeds a returned result back into the
 * model after rechecking the account, and each resume refreshes the model before logging the
 * screen.
 */
package com.seltalor.r1smobile.activities.jalmerel.notifications

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.availability.VenueDateViewModelFactory
import app.calrotix.AvailNotificationsActions
import app.calrotix.CellState
import app.calrotix.JalmeRelViewModel
import app.callbacks2.LambdaDispatcher
import app.base.BaseComposeActivity
import app.navigation4.CardItem
import app.ui2.MiraVan
import app.ui2.fetchToken
import booking.list.ToastType
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.makeToast
import com.seltalor.r1smobile.utilities.trackScreen

class AvailNotificationsComposeActivity : BaseComposeActivity() {

    /**
     * Set in onCreate; the launcher callbacks and Content read it, so none of them may run before
     * onCreate.
     */
    lateinit var viewModel: JalmeRelViewModel

    /**
     * Both launchers are registered as property initializers, so registration happens before the
     * activity starts, as the Activity Result API requires; a denied permission does nothing.
     */
    val alertsLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) loadAlerts()
    }

    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        viewModel.checkAccountAndUpdate()
        viewModel.updateNotificationSettings(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = VenueDateViewModelFactory(2, application, intent)
        viewModel = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[JalmeRelViewModel::class.java]
        setContent { Content() }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on each resume picks up changes made while another screen was on top.
        viewModel.refresh()

        val screenName = intent.getStringExtra("screenMainName") ?: ""
        val screenSubName = intent.getStringExtra("screenSubName") ?: ""
        trackScreen(
            this,
            screenName = screenName.ifEmpty { getString(R.string.availnotifications_alerts_title) },
            screenSubName = screenSubName,
            campgroundId = intent.getStringExtra("campgroundId")
        )
    }

    @Composable
    override fun Content() {
        // Keyed on viewModel, the collection starts when Content enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(viewModel) {
            viewModel.permissionRequests.collect { permission -> alertsLauncher.launch(permission) }
        }
        // A saved alert closes the screen; any other event of the form ends its loading.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event -> if (event is CellState) finishWithSuccess() else AvailNotificationsActions(this@AvailNotificationsComposeActivity, 6)() }
        }
        MiraVan(cardItem = CardItem.HOME, topInset = getTopInset()) {
            AvailNotificationsScreen(viewModel)
        }
    }

    /** The screen as [Content] draws it, for the themed content wrapper. */
    @Composable
    fun ScreenContent() = Content()

    fun loadAlerts() {
        val context: Context = MyApplication.appContext
        // On success the reCAPTCHA token is fetched and passed to createAlertsSubscription; on error
        // startLoading is called instead.
        fetchToken(lifecycleScope, onSuccess = AvailNotificationsActions(this, 5), onError = {
            viewModel.startLoading()
        })
    }

    /** Saves the alert with the reCAPTCHA [token] (the token callback of the save). */
    fun createAlertsSubscription(token: String) {
        LambdaDispatcher(this, 17)(token)
    }

    /**
     * Called for a CellState event: shows the saved toast, then closes the screen.
     */
    fun finishWithSuccess() {
        makeToast(
            getString(R.string.notification_settings_saved),
            ToastType.SUCCESS
        )
        finish()
    }
}
