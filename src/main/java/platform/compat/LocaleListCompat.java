/*
 * Value wrapper around a platform LocaleList; equality, hashing and text come from the wrapped
 * list. parse turns a comma-separated string of language tags into a list and returns the shared
 * EMPTY instance for null or empty input.
 */
package platform.compat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    /**
     * Built from an empty list.
     */
    public static final LocaleListCompat EMPTY;

    public final LocaleListWrapper localeList;

    public LocaleListCompat(LocaleListWrapper localeList) {
        this.localeList = localeList;
    }

    public static LocaleListCompat parse(String languageTags) {
        if (languageTags != null && !languageTags.isEmpty()) {
            // The limit of -1 keeps trailing empty entries, so "en," yields two tags and the
            // second one is empty; each tag is parsed with forLanguageTag.
            String[] tags = languageTags.split(",", -1);
            int length = tags.length;
            Locale[] locales = new Locale[length];
            for (int i = 0; i < length; i++) {
                locales[i] = LocaleUtils.parseLocaleTag(tags[i]);
            }
            // Duplicate locales, as in "en,en", make the platform LocaleList constructor throw.
            LocaleList list = new LocaleList(locales);
            return new LocaleListCompat(new LocaleListWrapper(list));
        } else {
            return EMPTY;
        }
    }

    public final int size() {
        return localeList.localeList.size();
    }

    @Override
    public final boolean equals(Object other) {
        // Compares through the wrapper's equals, which compares the two platform lists.
        return (other instanceof LocaleListCompat) && localeList.equals(((LocaleListCompat) other).localeList);
    }

    @Override
    public final int hashCode() {
        return localeList.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return localeList.localeList.toString();
    }

    static {
        // Built once at class load; parse returns this same instance for every null or empty
        // input.
        LocaleList emptyLocaleList = LocaleList.getEmptyLocaleList();
        EMPTY = new LocaleListCompat(new LocaleListWrapper(emptyLocaleList));
    }
}
