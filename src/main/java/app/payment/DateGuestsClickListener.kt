/*
 * Handles the clicks on the date-and-guests payment screen, with kind choosing the action: 0 goes
 * back, 1 opens a date picker limited by the agency's night rule, 2 and 3 step the guest count
 * down or up, and any other value submits. Submitting copies the guests, dates and campsite into
 * the activity's offlinePayment, then starts OfflinePaymentOrderDetailActivity with it as the
 * "model" extra.
 */
package app.payment

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.binding.DateGuestsViews
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentDateGuestsActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentOrderDetailActivity
import com.seltalor.r1smobile.api.getScanAndPayAPI
import kotlinx.coroutines.launch

class DateGuestsClickListener(private val activity: OfflinePaymentDateGuestsActivity,
                              private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Night limit used when nightsPerAgency has no rule for the campground's agency, or when
        // the agency is null.
        val DEFAULT_MAX_DAYS = 14

        when (kind) {
            0 -> activity.onBackPressed()
            1 -> {
                // Example: if rulesList maps this agency to 7, the picker gets 7; an unmapped or
                // null agency gives 14.
                val maxDays = activity.nightsPerAgency.rulesList[activity.scanAndPayData?.campground?.agency] ?: DEFAULT_MAX_DAYS
                // The picker runs in the activity's lifecycleScope, so it is cancelled when that
                // lifecycle is destroyed.
                activity.lifecycleScope.launch { activity.showDatePicker(maxDays) }
            }
            2 -> activity.adjustGuestCount(-1)
            3 -> activity.adjustGuestCount(1)
            else -> {
                // Submit goes ahead unless hasError() returns true; a null validationForm counts
                // as no error.
                if (activity.validationForm?.hasError() != true) {
                    // Empty or non-numeric guest text falls back to 1, so "3" stores 3 and ""
                    // stores 1; a null offlinePayment turns every write here into a no-op.
                    activity.offlinePayment?.guests = (activity.binding as DateGuestsViews?)?.inputs?.guests?.text
                        ?.toString()?.let { s -> s.toIntOrNull() } ?: 1

                    activity.offlinePayment?.checkInDate = activity.startDate
                    activity.offlinePayment?.checkOutDate = activity.endDate

                    // With the free-text campsite field hidden, the campsite comes from the
                    // spinner; position 0 leaves the campsite fields unchanged.
                    if ((activity.binding as DateGuestsViews?)?.inputs?.campsiteText?.visibility == View.GONE) {
                        if (((activity.binding as DateGuestsViews?)?.inputs?.campsiteSpinner?.selectedItemPosition ?: 0) > 0) {
                            val selected = (activity.binding as DateGuestsViews?)?.inputs?.campsiteSpinner?.selectedItem.toString()
                            // only the first campsite of the selected loop is used
                            for (campsite in activity.scanAndPayData?.getAvailableSPCyravia() ?: emptyList()) {
                                // Spinner text is matched against siteLoopName, so the match is by
                                // loop, and the break below stops at the first matching campsite.
                                if (campsite.siteLoopName == selected) {
                                    val template = getScanAndPayAPI().getDataFeeTemplate(campsite.campsiteId, activity.scanAndPayData)
                                    // With no fee template a dialog is shown and the method
                                    // returns, so no navigation happens, while the guest and date
                                    // values already written stay in offlinePayment.
                                    if (template == null) {
                                        val builder = AlertDialog.Builder(activity, R.style.AlertDialogDark)
                                        builder.setMessage(R.string.coupon_not_allowed).setIcon(R.drawable.ic_baseline_warning_24)
                                            .setPositiveButton(R.string.action_return) { dialog, _ -> dialog.dismiss() }
                                            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                                        builder.create().show()
                                        return
                                    } else {
                                        activity.offlinePayment?.campsiteName = campsite.campsiteName
                                        activity.offlinePayment?.campsiteId = campsite.campsiteId
                                        activity.offlinePayment?.feeTemplate = template
                                        // Only an explicit true enables the discount pass; null
                                        // counts as false.
                                        activity.offlinePayment?.showDiscountPass = campsite.allowPasses == true
                                    }
                                    break
                                }
                            }
                        }
                    } else {
                        // When the text field is visible, its contents become the campsite name,
                        // but campsiteId and feeTemplate are not set on this path.
                        activity.offlinePayment?.campsiteName = (activity.binding as DateGuestsViews?)?.inputs?.campsiteText?.text.toString()
                    }
                    // Navigation happens only when offlinePayment is non-null.
                    activity.offlinePayment?.let {
                        Intent(activity, OfflinePaymentOrderDetailActivity::class.java).run {
                            putExtra("model", it)
                            activity.startActivity(this)
                        }
                    }
                }
            }
        }

    }
}
