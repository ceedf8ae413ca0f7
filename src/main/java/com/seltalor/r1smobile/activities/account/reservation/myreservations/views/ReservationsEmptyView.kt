/*
 * Builds a reusable empty-state view whose icon, texts and action label are set through
 * properties. The layout is inflated into this view in init, and the children are reached through
 * lazily created bindings that are built on first access.
 */
package com.seltalor.r1smobile.activities.account.reservation.myreservations.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import databinding.ReservationsEmptyBinding
import emptyview.ComposableFactory
import com.seltalor.r1smobile.R

class ReservationsEmptyView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * The initializer writes the backing field without running the setter, so this default is not
     * pushed to the image; only later assignments call setImageResource.
     */
    @DrawableRes
    var icon: Int = R.drawable.ic_reservations_empty
        set(value) {
            field = value
            binding.c.setImageResource(value)
        }

    private val binding by lazy { ComposableFactory(this, 2).invoke() as ReservationsEmptyBinding }
    val ctaButton by lazy { ComposableFactory(this, 0).invoke() as Button }
    val swipeRefresh by lazy { ComposableFactory(this, 1).invoke() as SwipeRefreshLayout }

    init {
        View.inflate(context, R.layout.reservations_empty_view, this)
    }

    /**
     * title and description write the value to both the text and the contentDescription of the
     * same view, so the spoken label always matches the shown text, while actionTitle sets only
     * the text.
     */
    var title: CharSequence
        set(value) {
            binding.f.text = value
            binding.f.contentDescription = value
        }
        get() = binding.f.text

    var description: CharSequence
        set(value) {
            binding.e.text = value
            binding.e.contentDescription = value
        }
        get() = binding.e.text

    var actionTitle: CharSequence
        set(value) {
            binding.b.text = value
        }
        get() = binding.b.text

    companion object {
        const val DEFAULT_INDEX: Int = 0

        val ReservationsEmptyView.swipeRefreshLayout get() = binding.d

        /**
         * Returns the same view that actionTitle writes to; callers outside the class must import
         * this extension from the companion.
         */
        val ReservationsEmptyView.actionButton get() = binding.b
    }

}
