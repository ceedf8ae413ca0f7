/*
 * Keeps a ticket row in step with a FragmentTourData model by tracking changes as bits in a
 * dirty-flag mask. onFieldChanged and invalidateAll set bits under a lock on this object.
 * executeBindings then takes and clears those bits, computes only the values whose masks match,
 * and writes them to the title, icon, subtitle, amount and included rating footer views. Every
 * mask used there contains 0x400, the bit invalidateAll sets, and 0x1, the bit for field id 0, so
 * either of these refreshes the whole row. The footer binding has its own flags and is
 * invalidated, polled and executed alongside this one.
 */
@file:Suppress("EXPOSED_PROPERTY_TYPE")

package app.binding

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding.IncludedLayouts
import app.binding2.BindingComponent
import app.navigation2.ValueMapper
import app.tour.list.TourDetailParams
import app.ui2.BindingAdapters
import app.ui2.TicketTourUtils
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.hasRatings
import com.seltalor.r1smobile.model.ratingValue
import com.seltalor.r1smobile.utilities.fetchShowPrimaryEntityImage
import com.seltalor.r1smobile.utilities.titleCased

class TicketBindingImpl
    : BaseDetailBinding
{

    // Pending change bits; the binding methods below read and write them only inside
    // synchronized(this).
    @JvmField
    var mDirtyFlags: Long = 0

    // Plain accessor over mDirtyFlags; unlike the binding methods, it takes no lock.
    var dirtyFlags: Long
        get() = mDirtyFlags
        set(value) { mDirtyFlags = value }

    constructor(bindingComponent: BindingComponent?, root: View?, titleText: TextView?, iconView: ImageView?, subtitleText: TextView?, amountText: TextView?, footer: RatingBinding?) : super(bindingComponent, root, titleText, iconView, subtitleText, amountText, footer)

    // Setting 0x400 alone marks everything, because every mask tested in executeBindings includes
    // that bit. The footer keeps separate flags, so it is invalidated on its own, and
    // requestRebind then schedules the pass.
    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x400L
        }
        this.footer.invalidateAll()
        requestRebind()
    }

    // Pending work exists if this binding has any dirty bit or the footer still reports pending
    // bindings; only the first check runs under the lock.
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            }
        }
        if (this.footer.hasPendingBindings()) {
            return true
        }
        return false

    }

    // Sets the dirty bit that belongs to the given field id.
    override fun onFieldChanged(localFieldId: Int, data: Any?): Boolean {
        // Each recognised id sets exactly one bit and returns true; any other id leaves the flags
        // alone and returns false. For example, id 5 sets 0x4, which only the 0x405 mask tests, so
        // only the title background is recomputed.
        var _model = data as TourDetailParams?
        if (localFieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x1L
            }
            return true
        } else if (localFieldId == 5) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x4L
            }
            return true
        } else if (localFieldId == 7) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x8L
            }
            return true
        } else if (localFieldId == 6) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x10L
            }
            return true
        } else if (localFieldId == 30) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x20L
            }
            return true
        } else if (localFieldId == 48) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x40L
            }
            return true
        } else if (localFieldId == 49) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x80L
            }
            return true
        } else if (localFieldId == 38) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x100L
            }
            return true
        } else if (localFieldId == 36) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x200L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        // The flags are copied and cleared in one locked step, so a change reported while views
        // are being written sets bits for the next pass instead of being lost.
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val _model = this.dataHolder
        var _v5: SpannableStringBuilder? = null
        val _v3Visibility: Int
        var _v4: SpannableString? = null
        var _v60: Int = 0
        var _v61: Int = 0
        var _v82: String? = null
        val _v8Background: Drawable?
        var _v9: CharSequence? = null
        // 0x7fd covers every bit except 0x2, which no field id here sets. Every write mask below
        // lies inside 0x7fd, so when this test fails only defaults are produced and no view of
        // this row is written.
        if (dirtyFlags and 0x7fdL != 0L) {
            if (dirtyFlags and 0x481L != 0L) {
                // A null model shows the amount text. Otherwise it is shown only when the tour's
                // availability label equals "Available", and it is hidden with GONE so it takes no
                // space.
                _v3Visibility = if (_model == null || _model.tour.availabilityLabel.equals("Available")) View.VISIBLE else View.GONE
            } else {
                // This 0 is never applied, because the amount visibility write checks the same
                // 0x481 mask.
                _v3Visibility = 0
            }
            if (dirtyFlags and 0x411L != 0L && _model != null) {
                val fragment = _model.fragment
                val ctx = fragment.context
                // The colour comes from TicketTourUtils using the fragment's context; if the mask
                // is set but the model is null, 0 is written as the text colour.
                _v60 = TicketTourUtils.getAvailabilityColor(ctx, _model.tour)
            } else {
                _v60 = 0
            }
            if (dirtyFlags and 0x405L != 0L && _model != null) {
                val ctx = _model.fragment.context
                _v8Background = TicketTourUtils.getAvailabilityIcon(ctx, _model.tour)
            } else {
                _v8Background = null
            }
            if (dirtyFlags and 0x601L != 0L && _model != null) {
                _v9 = _model.tour.ratingValue
            } else {
                _v9 = null
            }
            // _v4 is only assigned here, so it stays null for a null model and bindText receives
            // null.
            if (dirtyFlags and 0x409L != 0L && _model != null) {
                _v4 = TicketTourUtils.getAvailabilityTitle(_model.fragment.context, _model.tour)
            }
            if (dirtyFlags and 0x501L != 0L) {
                // The footer is visible for a null model or for a tour with ratings, and GONE
                // otherwise.
                _v61 = if (_model == null || _model.tour.hasRatings) View.VISIBLE else View.GONE
            } else {
                _v61 = 0
            }
            if (dirtyFlags and 0x441L != 0L) {
                if (_model == null) {
                    _v5 = null
                } else {
                    // Bold times label followed by the availability details.
                    val sb = SpannableStringBuilder()
                    val b = StyleSpan(Typeface.BOLD)
                    val start = sb.length
                    // The label text is looked up from the resource id that TicketTourUtils picks
                    // for this tour, and start and end bracket exactly that appended text.
                    sb.append(_model.fragment.context?.getString( TicketTourUtils.getReservableTimesLabelRes(_model.tour)))
                    val end = sb.length
                    // With SPAN_INCLUSIVE_EXCLUSIVE, text appended at the span's end stays outside
                    // it, so the space and details are not bold. For example, a five-letter label
                    // makes 0 to 5 bold and the rest regular.
                    sb.setSpan(b, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    _v5 = sb.append(" "+TicketTourUtils.getAvailabilityDetails(_model.fragment.context, _model.tour))
                }
            }
            if (dirtyFlags and 0x421L != 0L) {
                // A null model gives null, a null tour name gives an empty string, and any other
                // name is title-cased.
                _v82 = if (_model == null) null else _model.tour.tourName?.titleCased() ?: ""
            }
        } else {
            // When no relevant bit is set, every value gets a default so all vals are definitely
            // assigned.
            _v3Visibility = 0
            _v5 = null
            _v4 = null
            _v61 = 0
            _v60 = 0
            _v82 = null
            _v8Background = null
            _v9 = null
        }
        // Each write uses the same mask that computed its value, so a view is only touched when
        // one of its inputs changed or the whole binding was invalidated.
        if (dirtyFlags and 0x405L != 0L) {
            this.titleText.background = _v8Background
        }
        if (dirtyFlags and 0x409L != 0L) {
            BindingAdapters.bindText(this.titleText, _v4)
        }
        if (dirtyFlags and 0x411L != 0L) {
            this.titleText.setTextColor(_v60)
        }
        // The image load depends only on bits 0x1 and 0x400 and needs a model; a missing tour id
        // is passed as an empty string, together with the type "tour".
        if (dirtyFlags and 0x401L != 0L && _model != null) {
            fetchShowPrimaryEntityImage(_model!!.fragment, _model.tour.tourId ?: "", "tour", this.iconView, ValueMapper(14), ValueMapper(15), true)
        }
        if (dirtyFlags and 0x421L != 0L) {
            BindingAdapters.bindText(this.subtitleText, _v82)
        }
        if (dirtyFlags and 0x441L != 0L) {
            BindingAdapters.bindText(this.amountText, _v5)
        }
        if (dirtyFlags and 0x481L != 0L) {
            this.amountText.visibility = _v3Visibility
        }
        if (dirtyFlags and 0x501L != 0L) {
            this.footer.root.visibility = _v61
        }
        if (dirtyFlags and 0x601L != 0L) {
            this.footer.ratingValue = _v9
        }
        // This runs on every pass, so the footer applies the rating set above, plus its own
        // pending changes, in the same frame.
        this.footer.executePendingBindings()
    }

    companion object {

        @JvmField
        val sIncludes: IncludedLayouts
        @JvmField
        val sViewsWithIds: SparseIntArray

        val includedLayouts: IncludedLayouts get() = sIncludes
        val viewsWithIds: SparseIntArray get() = sViewsWithIds

        init {
            // The layout table has eight slots: slot 0 includes rating_small_view bound at index
            // 5, and two views known only by id map to indices 6 and 7.
            sIncludes = IncludedLayouts(8)
            sIncludes.setIncludes(0, arrayOf("rating_small_view"), intArrayOf(5), intArrayOf(R.layout.rating_small_view))
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.row_title_container, 6)
            sViewsWithIds.put(R.id.row_menu_item_label_alt_text, 7)
        }
    }
}
