/*
 * App bar that inflates a collapsing toolbar layout, a header view and a CustomToolbar. It sets
 * the navigation icon from XML, falling back to a default icon, and registers an offset listener
 * that is given this layout. Title, subtitle and content description calls are forwarded to the
 * header view, both through properties and through explicit setter methods that do the same thing.
 */
package com.seltalor.r1smobile.views.toolbar

import app.binding.FourViewToolbarBinding
import app.pass.PassAppBarOffsetListener
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.views.InventoryHeaderView
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.setNewDefaultStyle
import com.seltalor.r1smobile.views.CustomToolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.Keep

class AppBarBlurLayout : AppBarLayout {

//region LifeCycle

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs, DEFAULT_FLAG) {
        // The layout is inflated before the lazy binding is first read in the attribute block
        // below.
        inflate(context, R.layout.view_app_bar_blur, this)
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.AppBarBlurLayout, DEFAULT_FLAG, DEFAULT_FLAG
        ).apply {
            try {
                // With no navigationIcon attribute, the black left arrow is used.
                binding.d.setNavigationIcon(
                    getResourceId(
                        R.styleable.AppBarBlurLayout_navigationIcon,
                        R.drawable.arrow_left_icon_black
                    )
                )
            } catch (ex: Exception) {
                // Errors are logged and construction continues with the remaining setup.
                LogHelper.print(TAG, ex)
            } finally {
                recycle()
            }
        }

        // The listener receives this layout so it can respond to collapse offsets.
        addOnOffsetChangedListener(
            PassAppBarOffsetListener(this)
        )

        // The second fallback covers an icon that resolved to 0 or an exception thrown before the
        // icon was set.
        if (toolbar.navigationIcon == null) toolbar.setNavigationIcon(R.drawable.arrow_left_icon)

        collapsingToolbarLayout.setNewDefaultStyle()
    }

    private companion object {
        const val TAG = "AppBarBlurLayout"
        const val DEFAULT_FLAG = 0
    }

//endregion

//region Binding

    private val binding by lazy { FourViewToolbarBinding.bind(this) }

//endregion

//region Getter Methods

    val collapsingToolbarLayout: SubtitleCollapsingToolbarLayout
        @Keep
        get() = binding.b

    val headerView: InventoryHeaderView
        @Keep
        get() = binding.c

    var subtitle: String?
        @Keep
        get() = headerView.subtitle
        /**
         * The JvmName avoids a JVM clash with the explicit setSubtitle method below.
         */
        @JvmName("assignSubtitle") set(value) { headerView.subtitle = value }

    var title: CharSequence?
        @Keep
        get() = headerView.title
        /**
         * The JvmName avoids a JVM clash with setTitle below.
         */
        @JvmName("assignTitle") set(value) { headerView.title = value }

    /**
     * This is read-only as a property; writes go through setTitleContentDescription.
     */
    val titleContentDescription: CharSequence?
        @Keep
        get() = headerView.titleContentDescription

    val toolbar: CustomToolbar
        @Keep
        get() = binding.d

//endregion

//region Setter Methods

    @Keep
    fun setSubtitle(subtitle: String?) {
        // The explicit setters have the same effect as the property setters; both write to
        // headerView.
        headerView.subtitle = subtitle
    }

    @Keep
    fun setTitle(title: CharSequence?) {
        headerView.title = title
    }

    @Keep
    fun setTitleContentDescription(titleContentDescription: CharSequence?) {
        headerView.titleContentDescription = titleContentDescription
    }

//endregion
}
