package app.recaptcha;

import T8.g0_2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.W_2;

/**
 * Holds a single action name. RecaptchaErrorInfo.toString treats the name "other" specially.
 */
public final class RecaptchaAction extends C8.a_2 {
    public static final Parcelable.Creator<RecaptchaAction> CREATOR = new W_2(20);
    public final String actionName;

    public RecaptchaAction(String actionName) {
        this.actionName = actionName;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The name is written under id 1 between the opening header and r.
        int headerPosition = g0_2.q(parcel, 20293);
        g0_2.i(parcel, 1, actionName);
        g0_2.r(parcel, headerPosition);
    }
}
