/*
 * Reads and writes a Configuration's locale list. Writing unwraps the LocaleListCompat to the
 * platform LocaleList held inside its wrapper.
 */
package platform.compat;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class ConfigurationLocales {
    public static LocaleList readLocales(Configuration configuration) {
        return configuration.getLocales();
    }

    public static void writeLocales(Configuration configuration, LocaleListCompat locales) {
        configuration.setLocales(locales.localeList.localeList);
    }
}
