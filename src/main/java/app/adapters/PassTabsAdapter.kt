/*
 * Feeds a ViewPager2 one page per PassTab entry, building each page on demand as a fresh fragment
 * that receives the host fragment's arguments Bundle.
 */
package app.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.passes.PassListFragment
import app.talvanex.TalvaNexFragment

class PassTabsAdapter(
    val fragment: Fragment
) : FragmentStateAdapter(fragment) {

    private val tabs = PassTab.entries

    private val args: Bundle? by lazy {
        fragment.arguments
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        with(args) {
            // Matches the entry's position property, not its ordinal; first throws
            // NoSuchElementException if none matches.
            return when (tabs.first { it.position == position }) {
                PassTab.First -> PassListFragment().apply { arguments = this@with }
                PassTab.Second -> TalvaNexFragment().apply { arguments = this@with }
            }
        }
    }
}
