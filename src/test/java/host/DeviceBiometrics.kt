/*
 * The device's fingerprint sensor and the person's finger on it. Robolectric's own shadows hold the device's side:
 * its BiometricManager answers canAuthenticate (BIOMETRIC_SUCCESS while a fingerprint is enrolled) and its
 * BiometricPrompt keeps the system prompt that androidx.biometric shows (not drawn) until it is answered.
 * enrollFingerprint sets whether the device has a fingerprint enrolled (the start command's -Dr1s.finger); touchSensor
 * answers the prompt shown as the sensor does when it knows the finger (the start command's step finger).
 */
package host

import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/** A device with a fingerprint enrolled on its sensor, or ([enrolled] false) one without a sensor. */
fun enrollFingerprint(enrolled: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, enrolled)
    Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(enrolled)
}

/** The finger on the sensor while the system's prompt is shown: the prompt answers "authenticated". False when none is shown. */
fun touchSensor(): Boolean {
    val prompt = ShadowBiometricPrompt.getCurrentPrompt() ?: return false
    println("   (biometric prompt \"${prompt.title}\": ${prompt.description}; finger on the sensor)")
    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
    return true
}
