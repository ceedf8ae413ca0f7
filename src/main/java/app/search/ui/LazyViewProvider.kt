/*
 * Supplies a value or a side effect for UnlockWalletFragment as a no-argument function chosen by
 * kind, so one class can serve as several lazy initializers or callbacks. Kind 0 inflates
 * main_screen and wraps its views in a MainScreenBinding. Kind 1 gets the bottom sheet behavior
 * from the fragment's dialog. Kind 2 calls owner.d0(). Other kinds forward a submit click to the
 * view model.
 */
package app.search.ui

import T8.M7
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.MainScreenBinding
import com.seltalor.r1smobile.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputEditText

class LazyViewProvider(private val owner: UnlockWalletFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The layout is inflated without a parent and is not attached, so the binding
                // receives a detached root view.
                val rootView = owner.layoutInflater.inflate(R.layout.main_screen, null, false)
                // A null from M7.a for any id ends with throwMissing. Every listed id is therefore
                // required, including those whose views are only checked and not passed to the
                // binding.
                val firstButton = M7.a(R.id.button2, rootView) as Button? ?: run { rootView.throwMissing(R.id.button2) }
                val secondButton = M7.a(R.id.button3, rootView) as Button? ?: run { rootView.throwMissing(R.id.button3) }
                M7.a(R.id.chat_action_buttons_layout, rootView) as ConstraintLayout? ?: run { rootView.throwMissing(R.id.chat_action_buttons_layout) }
                M7.a(R.id.coordinator_newport, rootView) ?: run { rootView.throwMissing(R.id.coordinator_newport) }
                M7.a(R.id.coordinator_scroll, rootView) ?: run { rootView.throwMissing(R.id.coordinator_scroll) }
                val textInput = M7.a(R.id.et_recipient, rootView) as TextInputEditText? ?: run { rootView.throwMissing(R.id.et_recipient) }
                val progressBar = M7.a(R.id.progressBar, rootView) as ProgressBar? ?: run { rootView.throwMissing(R.id.progressBar) }
                M7.a(R.id.recipient_layout, rootView) as ConstraintLayout? ?: run { rootView.throwMissing(R.id.recipient_layout) }
                M7.a(2131297035, rootView) as ImageView? ?: run { rootView.throwMissing(2131297035) }
                val firstSpinner = M7.a(R.id.unlock_wallet_spinner, rootView) as AppCompatSpinner? ?: run { rootView.throwMissing(R.id.unlock_wallet_spinner) }
                M7.a(2131297043, rootView) as TextView? ?: run { rootView.throwMissing(2131297043) }
                val view = M7.a(2131297313, rootView) ?: run { rootView.throwMissing(2131297313) }
                M7.a(2131297344, rootView) as TextView? ?: run { rootView.throwMissing(2131297344) }
                M7.a(R.id.tabs_container, rootView) as ConstraintLayout? ?: run { rootView.throwMissing(R.id.tabs_container) }
                M7.a(R.id.tvTitle, rootView) as TextView? ?: run { rootView.throwMissing(R.id.tvTitle) }
                M7.a(R.id.space_share_toolbar, rootView) as Toolbar? ?: run { rootView.throwMissing(R.id.space_share_toolbar) }
                M7.a(R.id.summary_view, rootView) as TextView? ?: run { rootView.throwMissing(R.id.summary_view) }
                val thirdButton = M7.a(R.id.ticket_view_hold_button, rootView) as Button? ?: run { rootView.throwMissing(R.id.ticket_view_hold_button) }
                M7.a(R.id.time_selector, rootView) as ConstraintLayout? ?: run { rootView.throwMissing(R.id.time_selector) }
                M7.a(R.id.time_selector_label, rootView) as ImageView? ?: run { rootView.throwMissing(R.id.time_selector_label) }
                val secondSpinner = M7.a(R.id.time_selector_spinner, rootView) as AppCompatSpinner? ?: run { rootView.throwMissing(R.id.time_selector_spinner) }
                M7.a(R.id.time_selector_text, rootView) as TextView? ?: run { rootView.throwMissing(R.id.time_selector_text) }
                // Only nine of the checked views reach the binding. The root cast assumes that
                // main_screen's top element is a ConstraintLayout and throws ClassCastException
                // otherwise.
                MainScreenBinding(rootView as ConstraintLayout, firstButton, secondButton, textInput, progressBar, firstSpinner, view, thirdButton, secondSpinner)
            }
            // This yields null when the fragment has no dialog or the dialog lacks
            // unlock_wallet_bottom_sheet. BottomSheetBehavior.from throws if that view's layout
            // params carry no bottom sheet behavior.
            1 -> owner.dialog?.findViewById<View>(R.id.unlock_wallet_bottom_sheet)?.let { BottomSheetBehavior.from(it) }
            // Side-effect kinds return Unit so that every branch still produces a value for the
            // Any? result.
            2 -> { owner.d0(); Unit }
            else -> { owner.getViewModel().onSubmitClicked(); Unit }
        }
    }
}

/**
 * The message names the missing view through resources.getResourceName, which itself throws
 * Resources.NotFoundException if the id is unknown.
 */
private fun View.throwMissing(id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
