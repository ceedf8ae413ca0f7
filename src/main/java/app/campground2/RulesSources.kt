package app.campground2

import app.list.adapters.CountedItemSource
import java.lang.ref.WeakReference

/**
 * The list source behind a rules tab adapter: the fragment's view model holds the grid's rows (primary) and the
 * footer's (secondary); a reference to anything else is the source itself.
 */
@Suppress("UNCHECKED_CAST")
internal fun WeakReference<*>.rulesSource(footer: Boolean): WeakReference<CountedItemSource> =
    (get() as? CampgroundFragment)?.viewModel?.let { WeakReference<CountedItemSource>(if (footer) it.secondaryAdapter else it.primaryAdapter) }
        ?: this as WeakReference<CountedItemSource>
