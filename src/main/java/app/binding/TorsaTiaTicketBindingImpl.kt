/*
 * Binds a FragmentTourData model to a ticket row, using one dirty-flag mask to decide which parts
 * of the row need refreshing. onFieldChanged and invalidateAll OR bits into the mask while holding
 * this object's lock. executeBindings snapshots and resets the mask, derives each value whose mask
 * matches, and pushes it into the title, icon, subtitle, detail and included rating row views. All
 * masks include 0x400, the invalidateAll bit, and 0x1, the field id 0 bit, so either of these
 * rebinds everything. The included rowBinding is invalidated, checked for pending work and
 * executed together with this binding.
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
import app.jalvelor.FragmentTourData
import app.ui2.BindingAdapters
import app.ui2.TicketTourUtils
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.hasRatings
import com.seltalor.r1smobile.model.ratingValue
import com.seltalor.r1smobile.utilities.fetchShowPrimaryEntityImage
import com.seltalor.r1smobile.utilities.titleCased

class TorsaTiaTicketBindingImpl
    : BaseRowHolder
{

    // Change bits waiting for the next pass; they are only touched inside synchronized(this) by
    // the methods below.
    @JvmField
    var mDirtyFlags: Long = 0

    // Unlocked getter and setter that pass straight through to mDirtyFlags.
    var dirtyFlags: Long
        get() = mDirtyFlags
        set(value) { mDirtyFlags = value }

    constructor(bindingComponent: BindingComponent?, root: View?, titleView: TextView?, iconView: ImageView?, subtitleView: TextView?, detailView: TextView?, rowBinding: RatingBinding?) : super(bindingComponent, root, titleView, iconView, subtitleView, detailView, rowBinding)

    // Because every mask in executeBindings contains 0x400, setting that single bit forces all
    // values to be recomputed. rowBinding tracks its own flags and is invalidated separately
    // before requestRebind schedules the pass.
    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x400L
        }
        this.rowBinding.invalidateAll()
        requestRebind()
    }

    // Returns true while this binding has any set bit or rowBinding reports pending bindings; the
    // rowBinding check happens outside the lock.
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            }
        }
        if (this.rowBinding.hasPendingBindings()) {
            return true
        }
        return false

    }

    // Sets the dirty bit that belongs to the given field id.
    override fun onFieldChanged(localFieldId: Int, data: Any?): Boolean {
        // Each known id maps to one bit and returns true, while unknown ids return false with no
        // change. For example, id 49 sets 0x80, tested only by 0x481, so only the detail view's
        // visibility is redone.
        var _model = data as FragmentTourData?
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
        // Taking and zeroing the flags together under the lock means a change that arrives
        // mid-pass is kept for the following pass rather than dropped.
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val _model = this.listener
        var _v5: SpannableStringBuilder? = null
        val _v3Visibility: Int
        var _v4: SpannableString? = null
        var _v60: Int = 0
        var _v61: Int = 0
        var _v82: String? = null
        val _v8Background: Drawable?
        var _v9: CharSequence? = null
        // 0x7fd is every bit except 0x2, which no id here sets. Since every write mask below is
        // contained in it, failing this test leaves only defaults and no view in this row is
        // written.
        if (dirtyFlags and 0x7fdL != 0L) {
            if (dirtyFlags and 0x481L != 0L) {
                // The detail text is visible for a null model or when the availability label
                // equals "Available", and GONE otherwise, so it then takes no space.
                _v3Visibility = if (_model == null || _model.tour.availabilityLabel.equals("Available")) View.VISIBLE else View.GONE
            } else {
                // This default is never written, because the detail visibility write is gated by
                // the same 0x481 mask.
                _v3Visibility = 0
            }
            if (dirtyFlags and 0x411L != 0L && _model != null) {
                val ctx = _model.fragment.context
                // The colour is resolved from the fragment's context by TicketTourUtils; with the
                // mask set and a null model, 0 is what setTextColor receives.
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
            // There is no else branch, so _v4 remains null for a null model and null is passed to
            // bindText.
            if (dirtyFlags and 0x409L != 0L && _model != null) {
                _v4 = TicketTourUtils.getAvailabilityTitle(_model.fragment.context, _model.tour)
            }
            if (dirtyFlags and 0x501L != 0L) {
                // The rating row is visible when the model is null or the tour has ratings,
                // otherwise GONE.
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
                    // The label is read from the resource id that TicketTourUtils chooses for the
                    // tour, and start and end mark exactly that text.
                    sb.append(_model.fragment.context?.getString( TicketTourUtils.getReservableTimesLabelRes(_model.tour)))
                    val end = sb.length
                    // SPAN_INCLUSIVE_EXCLUSIVE keeps text appended at the end outside the bold
                    // span. For example, a four-letter label is bold over 0 to 4, and the space
                    // plus details after it are regular.
                    sb.setSpan(b, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    _v5 = sb.append(" "+TicketTourUtils.getAvailabilityDetails(_model.fragment.context, _model.tour))
                }
            }
            if (dirtyFlags and 0x421L != 0L) {
                // Null model gives null, a null tour name gives an empty string, and otherwise the
                // title-cased name is used.
                _v82 = if (_model == null) null else _model.tour.tourName?.titleCased() ?: ""
            }
        } else {
            // Defaults so every val is assigned when no relevant bit is set.
            _v3Visibility = 0
            _v5 = null
            _v4 = null
            _v61 = 0
            _v60 = 0
            _v82 = null
            _v8Background = null
            _v9 = null
        }
        // Each write repeats the mask used to compute its value, so a view changes only when its
        // inputs changed or everything was invalidated.
        if (dirtyFlags and 0x405L != 0L) {
            this.titleView.background = _v8Background
        }
        if (dirtyFlags and 0x409L != 0L) {
            BindingAdapters.bindText(this.titleView, _v4)
        }
        if (dirtyFlags and 0x411L != 0L) {
            this.titleView.setTextColor(_v60)
        }
        if (dirtyFlags and 0x401L != 0L && _model != null) {
            // The image is requested only under bits 0x1 or 0x400 with a model present. Its key
            // joins the facility id and the tour id with an underscore, and its type is
            // "torsatia_tour".
            fetchShowPrimaryEntityImage(_model!!.fragment, (_model.tour.facilityId + "_") + _model.tour.tourId, "torsatia_tour", this.iconView, ValueMapper(14), ValueMapper(15), true)
        }
        if (dirtyFlags and 0x421L != 0L) {
            BindingAdapters.bindText(this.subtitleView, _v82)
        }
        if (dirtyFlags and 0x441L != 0L) {
            BindingAdapters.bindText(this.detailView, _v5)
        }
        if (dirtyFlags and 0x481L != 0L) {
            this.detailView.visibility = _v3Visibility
        }
        if (dirtyFlags and 0x501L != 0L) {
            this.rowBinding.root.visibility = _v61
        }
        if (dirtyFlags and 0x601L != 0L) {
            this.rowBinding.ratingValue = _v9
        }
        // Always called, so rowBinding applies the rating value set above together with its own
        // pending changes in this same pass.
        this.rowBinding.executePendingBindings()
    }

    companion object {

        @JvmField
        val sIncludes: IncludedLayouts
        @JvmField
        val sViewsWithIds: SparseIntArray

        val includedLayouts: IncludedLayouts get() = sIncludes
        val viewsWithIds: SparseIntArray get() = sViewsWithIds

        init {
            // Eight binding slots: slot 0 includes rating_small_view at index 5, and the two
            // id-only views take indices 6 and 7.
            sIncludes = IncludedLayouts(8)
            sIncludes.setIncludes(0, arrayOf("rating_small_view"), intArrayOf(5), intArrayOf(R.layout.rating_small_view))
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.row_title_container, 6)
            sViewsWithIds.put(R.id.row_menu_item_label_alt_text, 7)
        }
    }
}
