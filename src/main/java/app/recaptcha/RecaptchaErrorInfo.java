/*
 * Parcelable error record made of an action, a message, an extras bundle and a token. The copying
 * constructor keeps the first three from another record and swaps in a new token. toString reports
 * the action name, except that an "other" action with a message reports the message.
 */
package app.recaptcha;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class RecaptchaErrorInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RecaptchaErrorInfo> CREATOR = new SafeParcelCreator<>(19);
    public final RecaptchaAction action;
    public final String message;
    public final Bundle extras;
    public final String token;

    public RecaptchaErrorInfo(RecaptchaErrorInfo recaptchaErrorInfo, String token) {
        this(recaptchaErrorInfo.action, recaptchaErrorInfo.message, recaptchaErrorInfo.extras, token);
    }

    @Override
    public final String toString() {
        RecaptchaAction recaptchaAction = this.action;
        // Examples: action "other" with message "timeout" prints "timeout", and "other" with an
        // empty message prints "other". Any other action prints its name. The action must be
        // non-null, and the message must be non-null when the action is "other".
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
        // Writes fields 1 to 4 in declaration order, nesting the action with the same flags.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, action, flags, false);
        SafeParcelWriter.writeString(parcel, 2, message, false);
        SafeParcelWriter.writeBundle(parcel, 3, extras, false);
        SafeParcelWriter.writeString(parcel, 4, token, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public RecaptchaErrorInfo(RecaptchaAction recaptchaAction, String message, Bundle extras, String token) {
        this.action = recaptchaAction;
        this.message = message;
        this.extras = extras;
        this.token = token;
    }
}
