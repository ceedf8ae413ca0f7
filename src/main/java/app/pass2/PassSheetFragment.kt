/*
 * Shows a bottom sheet that explains the pass, with HTML intro text containing tappable links,
 * three info cards filled from string arrays, a chooser button and a close button. Views come from
 * a lazily inflated binding that onCreate fills before onCreateView returns its root, and onStart
 * expands the sheet. Button clicks go through PassClickListener, which calls back into
 * dismissSheet.
 */
package app.pass2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.SixViewBinding
import app.campground.detail.SheetFragment
import app.ui.IconTitleView
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.pass.v2.whichpass.views.InfoCardView
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.utilities.getDp
import com.seltalor.r1smobile.utilities.handleUrlClicks
import com.seltalor.r1smobile.utilities.toHtml
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PassSheetFragment : SheetFragment() {

    /**
     * The binding is first accessed in onCreate, so the views exist before onCreateView and one
     * instance serves the whole fragment.
     */
    val binding by lazy { SixViewBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.introText.text = getString(R.string.pass_intro).toHtml().trim()
        binding.introText.handleUrlClicks(::onLinkClick)

        populateInfoCards(binding.includesCard, resources.getStringArray(R.array.pass_what_includes))
        populateInfoCards(binding.whereCard, resources.getStringArray(R.array.pass_where_you_can_go))
        populateInfoCards(binding.learnMoreCard, resources.getStringArray(R.array.pass_help_learn_more))

        // When the flag is off, the button gets no listener and its whole container is hidden.
        if (configuration.PASS_CHOOSE_BUTTON_ENABLED)
            binding.chooseButton.setOnClickListener(PassClickListener(this, 0))
        else binding.chooseContainer.visibility = View.GONE
        binding.closeButton.setOnClickListener(PassClickListener(this, 1))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The superclass view is discarded, and the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            // Expands the sheet fully (3 is STATE_EXPANDED) every time the fragment starts.
            // Nothing happens if the dialog or the sheet view is missing.
            BottomSheetBehavior.from(it).state = 3
        }
    }

    fun dismissSheet() = dismiss()

    // Opens a link tapped in the intro text.
    private fun onLinkClick(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun populateInfoCards(infoCardView: InfoCardView, titles: Array<String>) {
        val items = titles.map { title ->
            IconTitleView(requireContext()).apply {
                this.title = title.toHtml()
                // The first item gets no top margin.
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // The comparison is by string value, so any title equal to the first one also
                    // gets 0, and every other title gets getDp(16). An empty array maps to no
                    // items, so first() is never called.
                    topMargin = if (title == titles.first()) 0 else getDp(16)
                }
            }
        }
        infoCardView.setItems(items)
    }

}
