/*
 * Parcelable wrapper for one action name, which RecaptchaErrorInfo nests as its field 1 and
 * compares against "other" in toString.
 */
package app.recaptcha;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecaptchaAction extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RecaptchaAction> CREATOR = new SafeParcelCreator<>(20);
    public final String actionName;

    public RecaptchaAction(String actionName) {
        this.actionName = actionName;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes the name as safe-parcel field 1 inside a size header. With the null flag false, a
        // null name is left out of the parcel.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, actionName, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
