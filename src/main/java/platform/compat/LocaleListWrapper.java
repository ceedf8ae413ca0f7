/*
 * Holds a platform LocaleList and forwards equals, hashCode and toString to it.
 */
package platform.compat;

import android.os.LocaleList;

public final class LocaleListWrapper {

    public final LocaleList localeList;

    public LocaleListWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public final boolean equals(Object other) {
        // The argument must be a LocaleListWrapper: any other type fails the cast, and null fails
        // when its field is read.
        LocaleList otherList = ((LocaleListWrapper) other).localeList;
        return localeList.equals(otherList);
    }

    @Override
    public final int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public final String toString() {
        return localeList.toString();
    }
}
