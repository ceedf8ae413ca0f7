/*
 * Hosts the lottery detail Compose screen. Content reads the inventory, lottery and type extras
 * from the launching intent and draws LotteryDetailScreen inside the theme picked from the system
 * dark setting. The screen calls back into the activity through showErrorDialog,
 * showLocationDialog and dispatchPressBack. Both dialog paths end by clearing the view model's
 * loading flag. A permission result for request 231 either shows the error dialog, or asks
 * LocationHandler for a ready location that is reported to a LocationReadyCallback.
 */
package com.seltalor.r1smobile.activities.lottery.detail

import android.location.Location
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import base.BaseComposeActivity
import callbacks.LocationReadyCallback
import com.seltalor.r1smobile.utilities.LocationHandler
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import coroutines.ActivityCoroutineBlock
import app.account.callbacks.DialogDismissListener
import kotlinx.coroutines.launch
import app.lottery.PermitViewModel
import permits.PermitStatus
import app.theme.ThemeProvider
import webview.BasicWebViewLauncher
import com.seltalor.r1smobile.R

class LotteryDetailComposeActivity : BaseComposeActivity(0) {
    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

    var location: Location? = null

    var savedMessage: String? = null

    val viewModel: PermitViewModel by viewModels()

    var inventoryId: String? = null

    fun dispatchPressBack() = onBackPressedDispatcher.onBackPressed()

    /** The cart and tab state the screen's scaffold shows. */
    fun getNavigationState() = navigator()

    override fun onCreate(savedInstanceState: Bundle?) {
        setupTranslucentStatusBarWhiteText()
        super.onCreate(savedInstanceState)
        // lifecycleScope cancels this coroutine when the activity is destroyed, so the block
        // cannot outlive the screen.
        lifecycleScope.launch(block = ActivityCoroutineBlock(this, null, 9))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Location permission request
            231 -> if (grantResults.size == 0 || grantResults.get(0) != 0) {
                this.showErrorDialog()
            } else {
                LocationHandler.shared().ensureLocationReadyAndGet(
                    this,
                    LocationReadyCallback(this, 25)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Colour 0 is fully transparent ARGB. It is set again on every resume, so the screen
        // always returns with a transparent status bar.
        this.getWindow().setStatusBarColor(0)
    }

    @Composable
    override fun Content() {
        // Missing extras become empty strings rather than null. `type` is null when the extra is
        // absent or is not a PermitStatus.
        val inventoryId: String = this.getIntent().getStringExtra("inventoryId") ?: ""
        val lotteryId: String = this.getIntent().getStringExtra("lotteryId") ?: ""
        val lotteryType: String = this.getIntent().getStringExtra("lotteryType") ?: ""
        val type = this.getIntent().getSerializableExtra("type") as? PermitStatus

        ThemeProvider.applyTheme(isDarkSystemEnabled()) {
            LotteryDetailScreen(
                this@LotteryDetailComposeActivity,
                inventoryId,
                type,
                lotteryId,
                lotteryType
            )
        }
    }

    fun showErrorDialog() {
        val builder = AlertDialog.Builder(this, R.style.PermissionAlertDialog)
        builder.setTitle(this.getString(R.string.lottery_detail_error_title))
        builder.setMessage(this.getString(R.string.lottery_location_required_message))
        builder.setPositiveButton(
            this.getString(R.string.ok_button),
            DialogDismissListener(17)
        )

        builder.create().show()
        // The loading flag is cleared as soon as the dialog is shown, so the screen stops waiting
        // while the user reads it.
        viewModel.setLoading(false)
    }

    fun showLocationDialog(
        title: String?,
        message: String?,
        url: String?,
        location: Location?,
    ) {
        // A null title becomes an empty string. The message, url and location are passed through
        // unchanged, nulls included.
        BasicWebViewLauncher.launch(
            this,
            title.orEmpty(),
            this.getString(R.string.lottery_apply),
            false,
            message,
            url,
            location,
            false,
            false,
            null,
            this.getString(R.string.lottery_entry_label)
        )
        viewModel.setLoading(false)
    }
}
