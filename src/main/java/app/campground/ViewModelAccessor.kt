/*
 * Returns either the ViewModelStore or the default CreationExtras of a lazily resolved
 * ViewModelStoreOwner, as a no-argument function. The kind fixed at construction picks which one,
 * and the owner is resolved only when invoke first reads it, not when the accessor is built.
 */
package app.campground

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The result type is Any, so callers must cast it to ViewModelStore or CreationExtras according to
 * the kind they passed.
 */
class ViewModelAccessor(
    val storeOwnerLazy: Lazy<ViewModelStoreOwner>,
    val kind: Int,
) : () -> Any {
    /**
     * Even kinds from 0 to 24 return the store. Odd kinds, and every value the when does not list,
     * return the extras. For example, kind 4 gives the store, kind 7 gives the extras, and kind 26
     * or -1 falls to the else branch and also gives the extras.
     */
    override fun invoke(): Any {
        return when (kind) {
            // Reading storeOwnerLazy.value triggers the Lazy initializer on the first call, so the
            // owner must be available by then.
            0 -> storeOwnerLazy.value.viewModelStore
            // When the owner does not implement HasDefaultViewModelProviderFactory, the safe cast
            // yields null and the elvis returns CreationExtras.Empty instead.
            1 -> (storeOwnerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            2 -> storeOwnerLazy.value.viewModelStore
            3 -> (storeOwnerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            4 -> storeOwnerLazy.value.viewModelStore
            5 -> (storeOwnerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            6 -> storeOwnerLazy.value.viewModelStore
            7 -> (storeOwnerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            8 -> storeOwnerLazy.value.viewModelStore
            9 -> (storeOwnerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            10 -> storeOwnerLazy.value.viewModelStore
            11 -> (storeOwnerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            12 -> storeOwnerLazy.value.viewModelStore
            13 -> (storeOwnerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            14 -> storeOwnerLazy.value.viewModelStore
            15 -> (storeOwnerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            16 -> storeOwnerLazy.value.viewModelStore
            17 -> (storeOwnerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            18 -> storeOwnerLazy.value.viewModelStore
            19 -> (storeOwnerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            20 -> storeOwnerLazy.value.viewModelStore
            21 -> (storeOwnerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            22 -> storeOwnerLazy.value.viewModelStore
            23 -> (storeOwnerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
            24 -> storeOwnerLazy.value.viewModelStore
            else -> (storeOwnerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
