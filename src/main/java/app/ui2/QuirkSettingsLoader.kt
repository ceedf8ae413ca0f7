/*
 * Turns camera quirk settings declared in a metadata Bundle into a QuirkSettings object. The
 * settings are a default flag plus force-enable and force-disable lists, given as string-array
 * resources of class names. Those names are loaded, and a class is kept only if it implements
 * Quirk. Missing keys, unresolved resources and bad class names are logged and treated as empty
 * rather than thrown. The object also holds small Bundle writers that don't touch the quirk logic.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.camera.core.Logger
import androidx.camera.core.impl.Quirk
import androidx.camera.core.impl.QuirkSettings

object QuirkSettingsLoader {
    @JvmStatic
    fun loadSettings(
        context: Context,
        metadata: Bundle
    ): QuirkSettings {
        // A missing default key leaves device quirks enabled.
        val defaultEnabled = metadata.getBoolean(
            "androidx.camera.core.quirks.DEFAULT_QUIRK_ENABLED",
            true
        )
        val forceEnabled = readQuirkClassNames(context, "androidx.camera.core.quirks.FORCE_ENABLED", metadata)
        val forceDisabled = readQuirkClassNames(context, "androidx.camera.core.quirks.FORCE_DISABLED", metadata)
        Logger.d(
            "QuirkSettingsLoader",
            "Loaded quirk settings from metadata:"
        )
        Logger.d(
            "QuirkSettingsLoader",
            "  KEY_DEFAULT_QUIRK_ENABLED = $defaultEnabled"
        )
        Logger.d(
            "QuirkSettingsLoader",
            "  KEY_QUIRK_FORCE_ENABLED = ${forceEnabled.contentToString()}"
        )
        Logger.d(
            "QuirkSettingsLoader",
            "  KEY_QUIRK_FORCE_DISABLED = ${forceDisabled.contentToString()}"
        )
        // Duplicate class names collapse in the sets. A class listed as both forced on and forced
        // off ends up in both sets.
        return QuirkSettings.Builder().setEnabledWhenDeviceHasQuirk(
            defaultEnabled).forceEnableQuirks(
            HashSet(
                loadQuirkClasses(
                    forceEnabled
                )
            )).forceDisableQuirks(
            HashSet(
                loadQuirkClasses(
                    forceDisabled
                )
            )
        ).build()
    }

    @JvmStatic
    fun readQuirkClassNames(
        context: Context,
        key: String,
        metadata: Bundle
    ): Array<String> {
        if (!metadata.containsKey(key)) {
            return arrayOf()
        }
        // getInt returns -1 both when the value isn't an int and when it really is -1, and either
        // case yields an empty array.
        val resourceId = metadata.getInt(key, -1)
        if (resourceId == -1) {
            Logger.w(
                "QuirkSettingsLoader",
                "Resource ID not found for key: $key"
            )
            return arrayOf()
        }
        return try {
            // Any ID that doesn't name a string-array resource throws NotFoundException, which is
            // logged and turned into an empty array.
            context.getResources().getStringArray(resourceId)
        } catch (e: Resources.NotFoundException) {
            Logger.e(
                "QuirkSettingsLoader",
                "Quirk class names resource not found: $resourceId",
                e
            )
            arrayOf()
        }
    }

    @JvmStatic
    fun putNullString(key: String, bundle: Bundle) {
        // The key ends up present with a null value rather than absent.
        bundle.putString(key, null)
    }

    @JvmStatic
    fun putDeepLinkIntent(bundle: Bundle, intent: Intent) {
        bundle.putParcelable("android-support-nav:controller:deepLinkIntent", intent)
    }

    @JvmStatic
    fun putBundle(bundle: Bundle, key: String, value: Bundle) {
        bundle.putBundle(key, value)
    }

    @JvmStatic
    fun putString(key: String, value: String, bundle: Bundle) {
        bundle.putString(key, value)
    }

    @JvmStatic
    fun putStringList(bundle: Bundle, key: String, list: List<String>) {
        // Reuse the list when it already is an ArrayList
        bundle.putStringArrayList(key, if (list is ArrayList<String>) list else ArrayList(list))
    }

    @JvmStatic
    fun loadQuirkClasses(classNames: Array<String>): HashSet<Class<out Quirk>> {
        val quirkClasses = HashSet<Class<out Quirk>>()
        for (className in classNames) {
            var loadedQuirkClass: Class<out Quirk>? = null
            try {
                // Class.forName loads and initializes the class. Errors other than
                // ClassNotFoundException, such as one thrown by a static initializer, are not
                // caught here.
                val potentialQuirkClass = Class.forName(className)
                if (Quirk::class.java.isAssignableFrom(potentialQuirkClass)) {
                    loadedQuirkClass = potentialQuirkClass as Class<out Quirk>
                } else {
                    Logger.w(
                        "QuirkSettingsLoader",
                        "$className does not implement the Quirk interface."
                    )
                }
            } catch (e: ClassNotFoundException) {
                Logger.e(
                    "QuirkSettingsLoader",
                    "Class not found: $className",
                    e
                )
            }
            if (loadedQuirkClass != null) {
                quirkClasses.add(loadedQuirkClass)
            }
        }
        return quirkClasses
    }
}
