package app.recaptcha;

import T8.g0_2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.W_2;

import java.util.List;

public final class ExecuteRequest extends C8.a_2 {
    public static final Parcelable.Creator<ExecuteRequest> CREATOR = new W_2(21);
    public final String siteKey;
    public final String responseToken;
    public final List options;

    /**
     * options is stored as the same list object, not a copy, so later changes to the caller's list
     * show here.
     */
    public ExecuteRequest(String siteKey, String responseToken, List options) {
        this.siteKey = siteKey;
        this.responseToken = responseToken;
        this.options = options;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Ids 1 to 3 must match the reading side, and options is written as a list under id 3.
        int headerPosition = g0_2.q(parcel, 20293);
        g0_2.i(parcel, 1, siteKey);
        g0_2.i(parcel, 2, responseToken);
        g0_2.k(parcel, 3, options);
        g0_2.r(parcel, headerPosition);
    }
}
