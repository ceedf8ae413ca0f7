package runtime

import androidx.compose.runtime.Composer

/** Updater.set of a node emitted by hand: applies [block] with [value] when inserting or when the value changed. */
object Updater {
    @JvmStatic
    fun <T, V> set(composer: Composer, block: T.(V) -> Unit, value: V) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }
}
