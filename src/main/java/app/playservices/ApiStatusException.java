/*
 * Carries a Play services Status as a checked exception.
 */
package app.playservices;

import com.google.android.gms.common.api.Status;

public class ApiStatusException extends Exception {

    public final Status status;

    public ApiStatusException(Status status) {
        // The message has the form "code: text"; for example, code 7 with a null status message
        // gives "7: ".
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
        this.status = status;
    }
}
