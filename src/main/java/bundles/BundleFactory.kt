package bundles

import androidx.core.os.bundleOf

/** Builds argument bundles from key-value pairs. */
object BundleFactory {
    fun create(vararg pairs: Pair<String, Any?>) = bundleOf(*pairs)
}
