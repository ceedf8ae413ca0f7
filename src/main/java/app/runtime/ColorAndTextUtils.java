/*
 * Holds two static helpers: one turns a drawable into a ColorStateList when it is a plain colour
 * or already wraps one, and the other merges two strings character by character.
 */
package app.runtime;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;

public abstract class ColorAndTextUtils {
    public static ColorStateList toColorStateList(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (drawable instanceof ColorStateListDrawable) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        // Any other drawable type, and null, fall through to here, so callers must handle a null
        // result.
        return null;
    }

    public static String interleave(String str, String str2) {
        int length = str.length() - str2.length();
        // str must be as long as str2 or exactly one character longer; for example "ace" and "bd"
        // give "abcde", while a longer str2 or a gap of two is rejected.
        if (length < 0 || length > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(str.length() + str2.length());
        for (int i = 0; i < str.length(); i++) {
            sb.append(str.charAt(i));
            if (str2.length() > i) {
                sb.append(str2.charAt(i));
            }
        }
        return sb.toString();
    }
}
