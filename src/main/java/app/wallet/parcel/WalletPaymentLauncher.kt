package app.wallet.parcel

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData

/** Hands a Google Pay payment-data task to the activity, whose onActivityResult gets the answer (991). */
object WalletPaymentLauncher {
    const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991

    fun launch(task: Task<PaymentData>, activity: Activity) =
        AutoResolveHelper.resolveTask(task, activity, LOAD_PAYMENT_DATA_REQUEST_CODE)
}
