package app.recaptcha;

import T8.g0_2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.W_2;

/**
 * Holds one token string, which is written to the parcel under id 1.
 */
public final class TokenResponse extends C8.a_2 {
    public static final Parcelable.Creator<TokenResponse> CREATOR = new W_2(22);
    public final String token;

    public TokenResponse(String token) {
        this.token = token;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The token is written between the opening header and r.
        int headerPosition = g0_2.q(parcel, 20293);
        g0_2.i(parcel, 1, token);
        g0_2.r(parcel, headerPosition);
    }
}
