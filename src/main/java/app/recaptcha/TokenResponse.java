/*
 * Parcelable result of execute that carries a single token string as safe-parcel field 1.
 */
package app.recaptcha;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

public final class TokenResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TokenResponse> CREATOR = new SafeParcelCreator<>(22);
    public final String token;

    public TokenResponse(String token) {
        this.token = token;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The size header around the field lets a reader skip it. With the null flag false, a null
        // token is left out instead of being written.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, token, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
