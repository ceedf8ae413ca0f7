/*
 * Checked exception that keeps an HTTP status code; code 404 yields the message "Failed to fetch
 * response - status: 404".
 */
package app.recaptcha;

public final class HttpStatusException extends Exception {
    public final int statusCode;

    public HttpStatusException(int statusCode) {
        super(new StringBuilder("Failed to fetch response".length() + 22).append("Failed to fetch response - status: ")
                .append(statusCode).toString());
        this.statusCode = statusCode;
    }
}
