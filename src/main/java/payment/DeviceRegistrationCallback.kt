/*
 * Handles a failed device token registration: onError logs the token with the error and dismisses
 * the dialog, while Content shows an error message for the token that can dismiss it.
 */
package payment

import androidx.compose.runtime.Composable
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import app.ui2.showErrorMessage

private class DeviceRegistrationCallback(private val token: String, private val onDialogDismissed: () -> Unit) {
    fun onError(e: ApiError?, throwable: Throwable?) {
        LogHelper.print("registerDevice", "error registering token $token - $e - $throwable")
        onDialogDismissed.invoke()
    }

    @Composable
    fun Content() {
        showErrorMessage(token, onDialogDismissed)
    }
}
