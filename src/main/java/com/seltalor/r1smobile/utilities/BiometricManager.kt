/*
 * Wraps the AndroidX biometric prompt for one activity and turns its callbacks into a stream of
 * BiometricResult values. The init block builds the prompt and its info once. Each callback, and
 * the unavailable case in authenticate, sends one result through a channel from a coroutine in
 * scope, and callers collect result. The companion answers device-level questions: which sensor
 * kind the package manager reports, and whether weak biometrics or device credentials can
 * authenticate.
 */
package com.seltalor.r1smobile.utilities

import android.content.Context
import android.content.pm.PackageManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.concurrent.Executor

class BiometricManager(
    private val activity: FragmentActivity,
    private var scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
) {
    /**
     * Default-capacity channel, so each send suspends until a collector takes the value;
     * receiveAsFlow hands each value to only one collector.
     */
    private val _result = Channel<BiometricResult>()
    private var executor: Executor = ContextCompat.getMainExecutor(activity)
    private val biometricPrompt: BiometricPrompt
    private var promptInfo: BiometricPrompt.PromptInfo
    /**
     * Recomputed from the package manager's feature flags on every read.
     */
    private val biometricType: BioType get() = biometricType(activity)

    init {
        val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(
                errorCode: Int,
                errString: CharSequence,
            ) {
                // The negative button is labelled with biometricType.cancel below, so an error
                // whose text equals that label is reported as a cancel rather than an error.
                if (errString == biometricType.cancel) {
                    scope.launch { _result.send(BiometricResult.AuthenticationCancel) }
                } else {
                    scope.launch { _result.send(BiometricResult.Error(errString.toString())) }
                }
            }

            override fun onAuthenticationFailed() {
                scope.launch { _result.send(BiometricResult.AuthenticationFailed) }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                activity.shake()
                scope.launch { _result.send(BiometricResult.AuthenticationSuccess) }
            }
        }
        biometricPrompt = BiometricPrompt(
            activity,
            executor,
            authenticationCallback
        )
        // The negative button text doubles as the cancel marker checked in onAuthenticationError.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Recreation.gov")
            .setNegativeButtonText(biometricType.cancel)
            .setDescription(biometricType.message)
            .build()
    }

    val result: Flow<BiometricResult> = _result.receiveAsFlow()

    /**
     * Only prompts when weak biometrics report BIOMETRIC_SUCCESS; otherwise the caller gets
     * AuthenticationFailed and no prompt is shown.
     */
    fun authenticate() {
        if (hasBiometricAuthentication(activity))
            biometricPrompt.authenticate(promptInfo)
        else
            scope.launch { _result.send(BiometricResult.AuthenticationFailed) }
    }

    /**
     * True only when the preference flag is set and a stored login request exists.
     */
    fun isBiometricLoginEnabled(): Boolean =
        PreferenceHelper().isBiometricEnabled() && PreferenceHelper().loginRequest != null

    companion object {
        private const val BIO_SUCCESS = BIOMETRIC_SUCCESS
        private const val AUTHENTICATOR_DEVICE_CREDENTIAL = Authenticators.DEVICE_CREDENTIAL
        private const val AUTHENTICATOR_BIO = Authenticators.BIOMETRIC_WEAK

        private fun hasFingerPrint(context: Context): Boolean {
            return context.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
        }

        private fun hasFaceId(context: Context): Boolean {
            return context.packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)
        }

        private fun hasIris(context: Context): Boolean {
            return context.packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS)
        }

        /**
         * Checks features in a fixed order, so a device with both face and fingerprint hardware
         * gets FaceId; no matching feature gives None.
         */
        fun biometricType(context: Context = MyApplication.getAppContext()): BioType {
            return when {
                hasFaceId(context) -> BioType.FaceId
                hasIris(context) -> BioType.FaceId
                hasFingerPrint(context) -> BioType.FingerPrint
                else -> BioType.None
            }
        }

        /**
         * Any status other than BIOMETRIC_SUCCESS, such as no enrolled biometrics or no hardware,
         * yields false.
         */
        fun hasBiometricAuthentication(context: Context): Boolean {
            return androidx.biometric.BiometricManager.from(context)
                .canAuthenticate(AUTHENTICATOR_BIO) == BIO_SUCCESS
        }

        fun hasDeviceCredentialsAuthentication(context: Context): Boolean {
            return androidx.biometric.BiometricManager.from(context)
                .canAuthenticate(AUTHENTICATOR_DEVICE_CREDENTIAL) == BIO_SUCCESS
        }

        /**
         * True if either weak biometrics or the device PIN, pattern or password can authenticate.
         */
        fun isAnyAuthenticatorEnabled(context: Context = MyApplication.getAppContext()): Boolean {
            return hasBiometricAuthentication(context) || hasDeviceCredentialsAuthentication(context)
        }
    }
}
