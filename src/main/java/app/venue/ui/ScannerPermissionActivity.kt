/*
 * Opens the offline payment scanner only after two gates are passed: the user is logged in or
 * chooses to continue as a guest, and the app holds the camera permission. startScannerFlow checks
 * login first and opens the login/signup screen for a result. onActivityResult picks the flow back
 * up when that screen reports a guest choice. Both of these paths then run the same camera check,
 * which either launches the scanner or asks the system for permission. onRequestPermissionsResult
 * completes the flow once the prompt answers.
 */
package app.venue.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.account.callbacks.DialogDismissListener

import app.actions.DialogActionListener

import app.campground.detail.MainNavActivity

import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentScannerCodeActivity
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.utilities.startActivityAnimatedForResult

abstract class ScannerPermissionActivity : MainNavActivity() {

    /**
     * Reports the scanner search entry as this screen's selected menu item.
     */
    override fun getSelectedMenuId(): Int = R.id.nav_scanner_search

    // Request codes: 291 = login, 998 = camera permission
    fun startScannerFlow() {
        // A logged-out user always goes through login first. The scanner opens directly only when
        // the user is logged in and camera access is already granted.
        val accountAPI = getAccountAPI()

        if (accountAPI.isLogged().not()) {
            // The guest-checkout configuration flag is passed as showContinueAsGuest. The login
            // screen's answer comes back through onActivityResult under code 291.
            val i = Intent(this, LoginSignupComposeActivity::class.java)
            i.putExtra(
                "showContinueAsGuest",
                getConfiguration().GUEST_CHECKOUT_ENABLE
            )
            startActivityAnimatedForResult(
                i,
                291
            )
        } else {

            // Without the permission, the system prompt is shown and the flow continues in
            // onRequestPermissionsResult. With it, the scanner starts at once.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA),
                    998
                )
            } else {
                startActivity(
                    Intent(this, OfflinePaymentScannerCodeActivity::class.java)
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            291 -> {
                // Only a true RESULT_CODE_CONTINUE_AS_GUEST extra resumes the flow. A null Intent
                // or an absent extra reads as false, and resultCode is never consulted, so any
                // other outcome leaves the user on this screen.
                val isContinueAsGuest = data?.getBooleanExtra(
                    "RESULT_CODE_CONTINUE_AS_GUEST", false
                ) ?: false

                if (isContinueAsGuest) {
                    // Continued as guest: go on to the scanner
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.CAMERA),
                            998
                        )
                    } else {
                        startActivity(
                            Intent(this, OfflinePaymentScannerCodeActivity::class.java)
                        )
                    }
                }
            }
        }
        // The superclass still receives every result, 291 included, after the handling above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            998 -> {
                // An empty grantResults array, which the platform returns when the request is
                // cancelled, is treated as a denial. Checking it first also keeps grantResults[0]
                // from indexing an empty array.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Camera permission denied: show a dialog
                    AlertDialog.Builder(this, R.style.PermissionAlertDialog).apply {
                        // The positive button hands this activity to DialogActionListener, and the
                        // negative button uses DialogDismissListener. Nothing here re-requests the
                        // permission.
                        setMessage(R.string.camera_permission_scan_message)
                            .setIcon(R.drawable.ic_scan_alert)
                            .setPositiveButton(
                                R.string.camera_permission_settings_button,
                                DialogActionListener(this@ScannerPermissionActivity, 12)
                            )
                            .setNegativeButton(
                                R.string.cancel_button_label,
                                DialogDismissListener(22)
                            )
                    }.create().show()
                } else {
                    // The scanner is started plainly, not for a result, so its outcome never
                    // returns to this activity.
                    startActivity(
                        Intent(this, OfflinePaymentScannerCodeActivity::class.java)
                    )
                }
            }
        }
    }
}
