/*
 * Supplies the order detail screen's validation callbacks, with kind choosing the job. Kind 0
 * shows or hides timeText by whether the chosen vehicle type needs a license, then rebuilds the
 * validation form; 1 tells whether the pass check can be skipped; 2 creates the discount pass;
 * other kinds check the pass number and type. The action kinds return Unit and the check kinds
 * return Boolean, so callers must know which kind they built.
 */
package app.payment

import android.view.View
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentOrderDetailActivity
import com.seltalor.r1smobile.model.PassDiscount
import com.seltalor.r1smobile.utilities.clearError
import com.seltalor.r1smobile.utilities.setCustomError

class OrderDetailValidationCallback(private val activity: OfflinePaymentOrderDetailActivity,
                                    private val kind: Int
) : () -> Any
{
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // A missing spinner or position 0 hides timeText; a later position is looked up in
                // vehicleTypeOptions by that same index, so the list has to line up with the
                // spinner's items.
                val selectedPosition = activity.detailBinding?.typeSpinner?.selectedItemPosition ?: 0
                if (selectedPosition > 0) {
                    val type = activity.vehicleTypeOptions[selectedPosition]
                    if (activity.licenseRequiredByType[type] == true)
                        activity.detailBinding?.timeText?.visibility = View.VISIBLE
                    else
                        activity.detailBinding?.timeText?.visibility = View.GONE
                }
                else activity.detailBinding?.timeText?.visibility = View.GONE

                activity.buildValidationForm()
                return Unit
            }
            // True when passes are not offered or cancelButton is visible; a null offlinePayment
            // gives false here, because null == false is false.
            1 -> return activity.offlinePayment?.showDiscountPass == false ||
                    activity.detailBinding?.cancelButton?.visibility == View.VISIBLE
            2 -> {
                activity.createDiscountPass()
                return Unit
            }
            else -> {
                activity.createDiscountPass()
                // Starts as an error and is cleared only when the number is non-blank, a type
                // other than position 0 is chosen and PassDiscount.isValid() accepts the pair.
                var hasError = true

                val passNumber = activity.detailBinding?.expiryInput?.text.toString()
                if (!passNumber.isBlank()) {
                    if (activity.detailBinding?.dropdownSpinner?.selectedItemPosition != 0) {
                        val passType = activity.detailBinding?.dropdownSpinner?.selectedItem as String
                        if (PassDiscount(passNumber = passNumber, passType = passType).isValid()) {
                            activity.detailBinding?.expiryInput?.clearError(
                                activity.detailBinding?.iconImage, activity.detailBinding?.errorText
                            )
                            hasError = false
                        }
                    }
                }
                if (hasError) {
                    activity.detailBinding?.expiryInput?.apply {
                        setCustomError(
                            activity.getString(R.string.reservation_present_voucher_invalid),
                            activity.detailBinding?.iconImage,
                            activity.detailBinding?.errorText
                        )
                    }
                }
                // Returns true for an invalid pass, after the voucher-invalid error has been shown
                // on expiryInput.
                return hasError
            }
        }
    }
}
