/*
 * Supplies the user-facing texts for a biometric sign-in prompt, with one fixed set for each
 * biometric type. Each case is a singleton object that overrides the message, button title and
 * error text. The accept and cancel labels are shared by all cases through getters in the base
 * class.
 */
package com.seltalor.r1smobile.utilities

/**
 * Sealed class to represent biometric type available on the device.
 */
sealed class BioType {

    abstract val message: String

    abstract val titleButton: String

    /**
     * This is a final getter in the base class, so every case shows the same label.
     */
    val accept: String
        get() = "Great, thanks!"

    val cancel: String
        get() = "No"

    abstract val errorMessage: String

    object FaceId: BioType() {
        override val message: String
            get() = "Next time, would you like to log in faster using your biometric ID?"

        override val titleButton: String
            get() = "Enable Biometric ID"

        override val errorMessage: String
            get() = "There was an error logging in using biometric authentication. Please try again. "
    }

    /**
     * This differs from FaceId only in its message; the button title and error message are
     * identical.
     */
    object FingerPrint: BioType() {
        override val message: String
            get() = "Next time, would you like to log in faster using a fingerprint?"

        override val titleButton: String
            get() = "Enable Biometric ID"

        override val errorMessage: String
            get() = "There was an error logging in using biometric authentication. Please try again. "
    }

    object None: BioType() {

        private const val messageText = ""

        override val message: String
            get() = messageText

        private const val titleButtonText = ""

        override val titleButton: String
            get() = titleButtonText

        private const val errorMessageText = ""

        override val errorMessage: String
            get() = errorMessageText
    }

}
