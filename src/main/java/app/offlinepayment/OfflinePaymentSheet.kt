/*
 * Shows the offline-payment prompt as a bottom sheet. It wires the dismiss button to
 * OfflinePaymentClickListener kind 0 and the offline-payment button to kind 1. One lazily built
 * binding serves both the listener wiring in onCreate and the root view returned from
 * onCreateView.
 */
package app.offlinepayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.binding.ThreeButtonBinding
import app.campground.BindingSupplier
import app.campground.detail.SheetFragment

internal class OfflinePaymentSheet : SheetFragment() {
    /**
     * Built on first access, which is onCreate, so the listeners and the returned root belong to
     * the same view tree.
     */
    private val binding: ThreeButtonBinding by lazy { BindingSupplier(this, 12)() as ThreeButtonBinding }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.dismissButton.setOnClickListener(OfflinePaymentClickListener(this, 0))
        binding.offlinePaymentButton.setOnClickListener(OfflinePaymentClickListener(this, 1))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The super result is discarded; the binding root becomes the sheet's content.
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Open the sheet fully expanded
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { BottomSheetBehavior.from(it).state = 3 }
    }
}
