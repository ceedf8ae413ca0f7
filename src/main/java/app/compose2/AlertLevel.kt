package app.compose2

/** The kind of a status banner, which picks its colours and icon. */
enum class AlertLevel {
    ALERT_SUCCESS,
    ALERT_WARNING,
    ALERT_ERROR,
    ALERT_INFO;

    companion object {
        @JvmField
        val SUCCESS = ALERT_SUCCESS

        @JvmField
        val WARNING = ALERT_WARNING

        @JvmField
        val ERROR = ALERT_ERROR

        @JvmField
        val INFO = ALERT_INFO
    }
}
