/*
 * Parcelable request holding a site key, a response token and a list of option strings, written as
 * safe-parcel fields 1, 2 and 3.
 */
package app.recaptcha;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ExecuteRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ExecuteRequest> CREATOR = new SafeParcelCreator<>(21);
    public final String siteKey;
    public final String responseToken;
    public final List options;

    public ExecuteRequest(String siteKey, String responseToken, List options) {
        this.siteKey = siteKey;
        this.responseToken = responseToken;
        this.options = options;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObjectHeader patches this header position with the object's size, so every field
        // write must sit between the two calls. Passing false means a null field is left out of
        // the parcel.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, siteKey, false);
        SafeParcelWriter.writeString(parcel, 2, responseToken, false);
        SafeParcelWriter.writeStringList(parcel, 3, options, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
