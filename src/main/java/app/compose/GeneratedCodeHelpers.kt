package app.compose

import androidx.compose.runtime.Composer

/**
 * Small steps shared by many call sites: one round of a 31-based hash, and storing a layout node's
 * compound key hash.
 */
object GeneratedCodeHelpers {
    @JvmStatic
    fun hashStep(result: Int, value: Float, factor: Int): Int = (result + value.hashCode()) * factor

    @JvmStatic
    fun hashStep(result: Int, factor: Int, value: Boolean): Int = (result + value.hashCode()) * factor

    @JvmStatic
    fun hashStep(result: Int, value: Long, factor: Int): Int = (result + value.hashCode()) * factor

    @JvmStatic
    fun unsupportedOptions(options: Any?): IllegalArgumentException = IllegalArgumentException("Unsupported options: $options")

    /**
     * Stores [hash] in the node through [setHash] when it is new or differs from the remembered one.
     */
    @JvmStatic
    fun <T> storeCompositeKeyHash(remembered: Int, composer: Composer, hash: Int, setHash: (T, Int) -> Unit) {
        if (composer.inserting || composer.rememberedValue() != remembered) {
            composer.updateRememberedValue(remembered)
            composer.apply(hash, setHash)
        }
    }
}
