package app.account

/**
 * Errors of the e-mailed code and new password steps; the order picks the message shown.
 */
enum class PasswordResetErrorMapper {
    InvalidCode,
    TokenNotRecovered,
    ExpiredCode,
    AccountLocked,
    EmailRequired,
    EmailNotValid,
    Unknown;

    companion object {
        fun fromMessage(message: String): PasswordResetErrorMapper = when {
            message.contains("lockout", ignoreCase = true) -> AccountLocked
            message.contains("expired", ignoreCase = true) -> ExpiredCode
            message.contains("invalid", ignoreCase = true) -> InvalidCode
            else -> Unknown
        }
    }
}
