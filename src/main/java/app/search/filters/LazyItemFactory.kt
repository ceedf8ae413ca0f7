/*
 * Lazy-list item content chosen by a fixed index. Indices 6, 10, 14 and 18 render a section header
 * with a localized title, and every other index renders a divider. The companion holds one shared
 * instance per index from 0 to 20, so a list can pass the same object for a given position on
 * every composition. The item scope is never read.
 */
package app.search.filters

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui2.localizedString
import widgets.SectionItems

/**
 * index is the only state and never changes, so two instances with the same index behave alike.
 */
class LazyItemFactory(@JvmField val index: Int) : Function3<LazyItemScope, Composer?, Int, Unit> {

    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer?,
        changed: Int
    ): Unit {

        // Skips when nothing changed and the composer allows skipping.
        if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
            // Leaves the header or divider emitted by the last composition in place.
            composer.skipToGroupEnd()
        } else {
            // Items 6, 10, 14 and 18 are section headers with a string resource title.
            when (index) {
                // The title is looked up through the composer before the header is emitted. Each
                // header and the divider get null and 0 for their remaining arguments.
                6 -> SectionItems.header(localizedString(composer!!, 2131953154), null, composer, 0)
                10 -> SectionItems.header(localizedString(composer!!, 2131951759), null, composer, 0)
                14 -> SectionItems.header(localizedString(composer!!, 2131951919), null, composer, 0)
                18 -> SectionItems.header(localizedString(composer!!, 2131952628), null, composer, 0)
                else -> SectionItems.divider(null, composer, 0)
            }
        }
        return Unit
    }

    /**
     * Entries with indices other than 6, 10, 14 and 18 all draw the same divider and differ only
     * in the index they carry.
     */
    companion object {
        @JvmField val itemType0: LazyItemFactory = LazyItemFactory(0)
        @JvmField val itemType1: LazyItemFactory = LazyItemFactory(1)
        @JvmField val itemType2: LazyItemFactory = LazyItemFactory(2)
        @JvmField val itemType3: LazyItemFactory = LazyItemFactory(3)
        @JvmField val itemType4: LazyItemFactory = LazyItemFactory(4)
        @JvmField val itemType5: LazyItemFactory = LazyItemFactory(5)
        @JvmField val itemType6: LazyItemFactory = LazyItemFactory(6)
        @JvmField val itemType7: LazyItemFactory = LazyItemFactory(7)
        @JvmField val itemType8: LazyItemFactory = LazyItemFactory(8)
        @JvmField val itemType9: LazyItemFactory = LazyItemFactory(9)
        @JvmField val itemType10: LazyItemFactory = LazyItemFactory(10)
        @JvmField val itemType11: LazyItemFactory = LazyItemFactory(11)
        @JvmField val itemType12: LazyItemFactory = LazyItemFactory(12)
        @JvmField val itemType13: LazyItemFactory = LazyItemFactory(13)
        @JvmField val itemType14: LazyItemFactory = LazyItemFactory(14)
        @JvmField val itemType15: LazyItemFactory = LazyItemFactory(15)
        @JvmField val itemType16: LazyItemFactory = LazyItemFactory(16)
        @JvmField val itemType17: LazyItemFactory = LazyItemFactory(17)
        @JvmField val itemType18: LazyItemFactory = LazyItemFactory(18)
        @JvmField val itemType19: LazyItemFactory = LazyItemFactory(19)
        @JvmField val itemType20: LazyItemFactory = LazyItemFactory(20)
    }
}
