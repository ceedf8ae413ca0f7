/*
 * Final subclass of ApiStatusException that adds nothing beyond the wrapped status.
 */
package app.playservices;

import com.google.android.gms.common.api.Status;

public final class StatusApiException extends ApiStatusException
{
    public StatusApiException(Status status)
    {
        super(status);
    }
}
