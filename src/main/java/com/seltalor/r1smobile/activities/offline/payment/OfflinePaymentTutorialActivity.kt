/*
 * Shows a tutorial as swipeable pages built from an array of TutorialItem passed in the intent,
 * with a row of indicator buttons kept in step with the pager. The screen closes at once if that
 * array is missing or of another type. The "use code" button opens the scanner screen. The base
 * activity builds the layout through inflateBinding and innerContentLayoutId, and the binding
 * getter casts it to this screen's type.
 */
package com.seltalor.r1smobile.activities.offline.payment

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import databinding.ActivityOfflineTutorialBinding
import navigation.BottomNavigationActivity
import app.payment.TutorialItem
import offline.TutorialPagerAdapter
import tracking.logScreenView
import com.seltalor.r1smobile.R

class OfflinePaymentTutorialActivity : BottomNavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding?.toolbar?.setNavigationIcon(R.drawable.ic_toolbar_navigation_back)
        binding?.toolbar?.setNavigationContentDescription(R.string.back_content_description)
        binding?.toolbar?.setNavigationOnClickListener {
            finish()
        }

        // With no items there is nothing to page through, so the screen closes, and the return
        // stops the rest of the setup.
        if (!intent.hasExtra("TUTORIAL_ITEMS")) {
            finish()
            return
        }

        binding?.title?.text = intent.getStringExtra("TUTORIAL_TITLE")

        // A safe cast, so an extra of any other type also closes the screen instead of throwing.
        val items = intent.getSerializableExtra("TUTORIAL_ITEMS") as? Array<TutorialItem>?: run {
            finish()
            return
        }

        // Builds one indicator button per page. Only the first starts active because the pager
        // opens on page 0, and each button's click jumps to its own index.
        for (i in items.indices) {
            val button = Button(this, null, R.style.tutorial_page_indicator_button, R.style.tutorial_page_indicator_button)
            if (i == 0) {
                button.isActivated = true
            }
            button.setOnClickListener {
                binding?.itemPager?.vp?.currentItem = i
            }
            binding?.itemPager?.llButtons?.addView(button)
        }

        // Marks the button of the selected page as active
        binding?.itemPager?.vp?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Activates only the button whose index equals the new page; selecting page 2 of 4
            // leaves buttons 0, 1 and 3 inactive.
            override fun onPageSelected(position: Int) {
                val buttons = binding?.itemPager?.llButtons ?: return
                for (index in 0 until buttons.childCount) {
                    buttons.getChildAt(index).isActivated = index == position
                }
            }
        })
        binding?.itemPager?.vp?.adapter = TutorialPagerAdapter(
            layoutInflater,
            items.toList()
        )
        binding?.itemPager?.vp?.pageMargin = resources.getDimension(R.dimen.tutorial_page_margin).toInt()
        // Keeping as many off-screen pages as there are items keeps every page built while
        // swiping.
        binding?.itemPager?.vp?.offscreenPageLimit = items.size

        binding?.useCode?.setOnClickListener { // Go to code scan screen
            val intent = Intent(this, OfflinePaymentScannerCodeActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        this.logScreenView(getString(R.string.scan_and_pay_tutorial))
    }

    override val bottomNavigationView: BottomNavigationView?
        get() = binding?.bottomView?.bvBottomNavigationView

    override val innerContentLayoutId: Int
        get() = R.layout.activity_offline_payment_tutorial

    override fun inflateBinding(): ViewBinding =
        ActivityOfflineTutorialBinding.inflate(layoutInflater)

    override val binding: ActivityOfflineTutorialBinding?
        get() = super.binding as ActivityOfflineTutorialBinding?

    fun onNextClicked() {
        // Moves the pager forward by one page from the current one.
        binding?.itemPager?.vp?.let { it.currentItem = it.currentItem + 1 }
    }

    companion object {
        const val defaultState = 0
    }
}
