/*
 * One Parcelable.Creator class serves four parcel types. The kind fixed at construction decides
 * how fields 1 and 3 are read and which object is built. createFromParcel walks the fields up to
 * the object's end, keeps each known id in a local and skips unknown ids, then checks that reading
 * stopped exactly at that end. A field the chosen kind doesn't use is still read if present but is
 * dropped, and a field never seen stays null. Any kind other than 19, 20 or 21 yields a
 * TokenResponse.
 */
package app.recaptcha;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.List;

/**
 * Reads the parcels that the reCAPTCHA classes write: kind 19 RecaptchaErrorInfo, 20 RecaptchaAction,
 * 21 ExecuteRequest, 22 TokenResponse.
 */
final class SafeParcelCreator<T> implements Parcelable.Creator<T> {
    private final int kind;

    SafeParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the position where this object ends, and the loop reads
        // until it reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null, second = null, fourth = null;
        List<String> list = null;
        Bundle bundle = null;
        RecaptchaAction action = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    // Only the error-info kind holds a nested RecaptchaAction in field 1; every
                    // other kind holds a string there.
                    if (kind == 19) action = SafeParcelReader.createParcelable(parcel, header, RecaptchaAction.CREATOR);
                    else first = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    if (kind == 19) bundle = SafeParcelReader.createBundle(parcel, header);
                    else list = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 4:
                    fourth = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // skipUnknownField moves past the field by its encoded length, so an unknown
                    // id doesn't throw the loop off.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        switch (kind) {
            case 19:
                return (T) new RecaptchaErrorInfo(action, second, bundle, fourth);
            case 20:
                return (T) new RecaptchaAction(first);
            case 21:
                return (T) new ExecuteRequest(first, second, list);
            default:
                return (T) new TokenResponse(first);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        // The array type follows the same kind mapping, so the array holds the class that
        // createFromParcel returns.
        switch (kind) {
            case 19:
                return (T[]) new RecaptchaErrorInfo[size];
            case 20:
                return (T[]) new RecaptchaAction[size];
            case 21:
                return (T[]) new ExecuteRequest[size];
            default:
                return (T[]) new TokenResponse[size];
        }
    }
}
