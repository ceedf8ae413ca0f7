/*
 * Suppliers for the activity's default view model factory, view model store and creation extras,
 * the three inputs a ViewModelProvider needs; each reads the activity property when invoked, not
 * when the supplier is built.
 */
package app.lottery

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.seltalor.r1smobile.activities.lottery.detail.LotteryDetailComposeActivity

class ViewModelFactoryAccessor(private val activity: LotteryDetailComposeActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}

class ViewModelStoreAccessor(private val activity: LotteryDetailComposeActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}

class ViewModelExtrasAccessor(private val activity: LotteryDetailComposeActivity) : () -> CreationExtras {
    override fun invoke() = activity.defaultViewModelCreationExtras
}
