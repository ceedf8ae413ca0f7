package app.ui.lambda

import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

object LocalLifecycleOwnerHolder {
    // Uses the compose-ui local when it can be loaded and its getter is not annotated; otherwise a local of its own.
    @JvmStatic
    val localLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> = run {
        // Any failure falls back to ComputedProvidedLocal. This covers a missing class or method,
        // a null class loader, or an invoke error.
        runCatching {
            val classLoader = LifecycleOwner::class.java.classLoader!!
            val method = classLoader
                .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
                .getMethod("getLocalLifecycleOwner")
            if (method.annotations.none { it is Deprecated }) {
                // A result that is not a ProvidedLocal becomes null and also falls back.
                method.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
            } else {
                null
            }
        }.getOrNull()
            ?: staticCompositionLocalOf { error("CompositionLocal LocalLifecycleOwner not present") }
    }
}
