/*
 * Checked exception that carries a message together with its underlying cause.
 */
package app.recaptcha;

public final class RecaptchaException extends Exception {
    public RecaptchaException(String message, Throwable cause) {
        super(message, cause);
    }
}
