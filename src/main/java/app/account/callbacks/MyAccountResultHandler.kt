/*
 * Receives activity results for the account screen, with kind telling how to read each result: a
 * Uri, a Boolean success flag or a Boolean permission grant. A usable Uri is handed to a
 * SuspendBlock launched in the activity's lifecycleScope, so that work is cancelled when the
 * activity is destroyed. A granted permission leads to launchCamera.
 */
package app.account.callbacks

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.collectors.SuspendBlock
import kotlinx.coroutines.launch
import com.seltalor.r1smobile.activities.account.myaccount.MyAccountComposeActivity

/** Activity Result Callback Handler - combines photo picker, camera, permission */
class MyAccountResultHandler(
    val activity: MyAccountComposeActivity,
    val kind: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // A null Uri launches nothing.
                val uri = result as Uri?
                if (uri != null) {
                    activity.lifecycleScope.launch(block = SuspendBlock(activity, uri, null, 10))
                }
            }
            1 -> {
                val success = result as Boolean
                if (success) {
                    // The Boolean carries no Uri, so the Uri stored in pendingPhotoUri before the
                    // launch is used; if it is null, nothing happens.
                    val uri = activity.pendingPhotoUri
                    if (uri != null) {
                        activity.lifecycleScope.launch(block = SuspendBlock(activity, uri, null, 10))
                    }
                }
            }
            else -> {
                val granted = result as Boolean
                if (granted) {
                    activity.launchCamera()
                }
            }
        }
    }
}
