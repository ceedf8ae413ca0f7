package app.recaptcha;

import T8.g0_2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.W_2;

public final class RecaptchaErrorInfo extends C8.a_2 {
    public static final Parcelable.Creator<RecaptchaErrorInfo> CREATOR = new W_2(19);
    public final RecaptchaAction action;
    public final String message;
    public final Bundle extras;
    public final String token;

    /**
     * Copies action, message and extras from the given info and replaces only the token.
     */
    public RecaptchaErrorInfo(RecaptchaErrorInfo recaptchaErrorInfo, String token) {
        this(recaptchaErrorInfo.action, recaptchaErrorInfo.message, recaptchaErrorInfo.extras, token);
    }

    /**
     * Returns the action name, except when the name is "other" and the message is non-empty, in
     * which case it returns the message.
     */
    @Override
    public final String toString() {
        RecaptchaAction recaptchaAction = this.action;
        if ("other".equals(recaptchaAction.actionName)) {
            String message = this.message;
            if (!message.isEmpty()) {
                return message;
            }
        }
        return recaptchaAction.actionName;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 to 4 label each value, and the reading side must use the same ids. Every
        // write must come between q and the closing r.
        int headerPosition = g0_2.q(parcel, 20293);
        g0_2.h(parcel, 1, action, flags);
        g0_2.i(parcel, 2, message);
        g0_2.b(parcel, 3, extras);
        g0_2.i(parcel, 4, token);
        g0_2.r(parcel, headerPosition);
    }

    public RecaptchaErrorInfo(RecaptchaAction recaptchaAction, String message, Bundle extras, String token) {
        this.action = recaptchaAction;
        this.message = message;
        this.extras = extras;
        this.token = token;
    }
}
