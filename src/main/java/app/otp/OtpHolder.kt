package app.otp

/** The PIN screen that is showing. */
class OtpHolder
