package app.codeinput

/**
 * How a code input draws: the verify button, the resend link's colour, the text's gravity, size and
 * spacing, and whether it uses the white theme.
 */
data class CodeInputConfig(
    val verificationButtonEnabled: Boolean,
    val resendTextColor: Int,
    val textAlignment: Int,
    val textSize: Float,
    val horizontalSpacing: Float,
    val verticalSpacing: Float,
    val topMargin: Float,
    val applyWhiteTheme: Boolean
)

class CodeInputConfigBuilder {
    var verificationButtonEnabled = false
    var resendTextColor = 0
    var textAlignment = 0
    var textSize = 0f
    var horizontalSpacing = 0f
    var verticalSpacing = 0f
    var topMargin = 0f
    var applyWhiteTheme = false
}
