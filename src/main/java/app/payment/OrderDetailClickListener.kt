/*
 * Handles clicks on the order detail screen by kind: 0 goes back, 1 and 2 show or hide fields
 * through setFieldsVisible, and any other kind submits. Submitting fills offlinePayment with the
 * vehicle type, the equipment subtype found through EquipmentSubtypeCallback, occupant details
 * from the inputs and an optional pass discount, then starts OfflinePaymentPurchaseActivity with
 * it as the "model" extra.
 */
package app.payment

import android.content.Intent
import android.view.View
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentOrderDetailActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentPurchaseActivity
import com.seltalor.r1smobile.model.OccupantInfo
import com.seltalor.r1smobile.model.PassDiscount
import com.seltalor.r1smobile.utilities.PhoneNumberTextFormatter
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper

class OrderDetailClickListener(private val activity: OfflinePaymentOrderDetailActivity,
                               private val kind: Int
) : View.OnClickListener  {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.onBackPressed()

            1 -> activity.setFieldsVisible(true)
            2 -> activity.setFieldsVisible(false)

            else -> {
                // A null validationForm counts as passing.
                if (activity.validationForm?.hasError() != true) {
                    // A missing passTypes or equipmentType stores an empty string rather than
                    // null.
                    activity.offlinePayment?.vehicleType = activity.passTypes?.equipmentType ?: ""
                    val subtype = activity.detailBinding?.typeSpinner?.selectedItem?.toString()
                    // Walks every equipment entry; the callback sets equipmentSubtype to the key
                    // whose name equals the selected spinner text, and leaves it unchanged if no
                    // entry matches.
                    activity.passTypes?.equipmentData?.forEach(EquipmentSubtypeCallback(subtype, activity))

                    // accountId comes from stored preferences, and the phone text is passed
                    // through PhoneNumberTextFormatter.getValue before it is stored.
                    activity.offlinePayment?.occupantInfo = OccupantInfo(
                        accountId = PreferenceHelper(activity).getAccountId(),
                        firstName = activity.detailBinding?.codeInput?.text.toString(),
                        lastName = activity.detailBinding?.emailInput?.text.toString(),
                        license = activity.detailBinding?.nameInput?.text.toString(),
                        phoneNumber = PhoneNumberTextFormatter.getValue(activity.detailBinding?.cardNumberInput?.text.toString()),
                        email = activity.detailBinding?.addressInput?.text.toString()
                    ).apply {
                        // A pass is attached only when the payment allows passes and cancelButton
                        // is hidden; this is the inverse of the condition
                        // OrderDetailValidationCallback kind 1 returns.
                        if (activity.offlinePayment?.showDiscountPass == true && activity.detailBinding?.cancelButton?.visibility == View.GONE)
                            pass = PassDiscount(
                                passNumber = activity.detailBinding?.expiryInput?.text.toString(),
                                passType = activity.detailBinding?.dropdownSpinner?.selectedItem as String
                            )
                    }
                    activity.offlinePayment?.let {
                        Intent(activity, OfflinePaymentPurchaseActivity::class.java).run {
                            putExtra("model", it)
                            activity.startActivity(this)
                        }
                    }
                }
            }
        }
    }
}
