/*
 * Locale helpers: parsing a tag with Locale.forLanguageTag, and a test that decides whether two
 * locales count as the same language.
 */
package platform.compat;

import java.util.Locale;

public abstract class LocaleUtils {
    /**
     * These pseudo-locales match another locale only when the two are exactly equal.
     */
    public static final Locale[] PSEUDO_LOCALES = new Locale[]{new Locale("en", "XA"), new Locale("ar", "XB")};

    public static Locale parseLocaleTag(String tag) {
        return Locale.forLanguageTag(tag);
    }

    /**
     * For example, en-US and en-GB share a language, neither is a pseudo-locale and both maximize
     * to the same script, so the result is true. en-XA against en-US gives false.
     */
    public static boolean localesMatch(Locale loc1, Locale loc2) {
        if (loc1.equals(loc2)) {
            return true;
        } else if (loc1.getLanguage().equals(loc2.getLanguage())) {
            // The languages already agree here, and a pseudo-locale on either side rules out any
            // match short of exact equality.
            Locale[] pseudoLocales = PSEUDO_LOCALES;
            int i = 0;

            for (int count = pseudoLocales.length; i < count; ++i) {
                Locale pseudoLocale = pseudoLocales[i];
                if (pseudoLocale.equals(loc1)) {
                    return false;
                }
            }

            pseudoLocales = PSEUDO_LOCALES;
            i = 0;

            for (int count = pseudoLocales.length; i < count; ++i) {
                Locale pseudoLocale = pseudoLocales[i];
                if (pseudoLocale.equals(loc2)) {
                    return false;
                }
            }

            // When no script can be derived for loc1, countries are compared instead: a loc1
            // without a country matches any loc2, and otherwise the countries must be equal.
            String loc1Script = androidx.core.text.ICUCompat.maximizeAndGetScript(loc1);
            if (loc1Script.isEmpty()) {
                String loc1Country = loc1.getCountry();
                return loc1Country.isEmpty() || loc1Country.equals(loc2.getCountry());
            } else {
                // When a script is found, only scripts are compared and countries are ignored.
                String loc2Script = androidx.core.text.ICUCompat.maximizeAndGetScript(loc2);
                return loc1Script.equals(loc2Script);
            }
        } else {
            return false;
        }
    }
}
