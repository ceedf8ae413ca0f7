/*
 * Builds a row with a 16dp tinted error icon pinned to the top-start corner and a title to its
 * right that fills the rest of the width and is centred vertically. All views and constraints are
 * set once in init; afterwards only the title text changes.
 */
package app.ui

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.colors.ColorResources
import app.ui2.DrawableResources

import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.getDp

class IconTitleView(context: Context) : ConstraintLayout(context, null, 0) {
	private val titleView  = TextView(ContextThemeWrapper(context, R.style.FormInputLabelTextStyle), null, 0)

	init {
		val iconImage = ImageView(context)
		// Ids are generated because the title's startToEnd constraint refers to the icon by id.
		iconImage.id = View.generateViewId()
		val icon = DrawableResources.getDrawable(context, R.drawable.error_icon)
			icon?.setTint(ColorResources.getColor(context, R.color.notification_error_color))
		iconImage.setImageDrawable(icon)

		val lp = LinearLayout.LayoutParams(16.getDp(), 16.getDp())
			iconImage.layoutParams = lp

		titleView.id = View.generateViewId()

		// Width 0 lets the start and end constraints decide the title's width.
		val titleLp = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT)
		titleView.layoutParams = titleLp
		titleView.setTextColor(context.getColor(R.color.error_color))

		// The views are added before the constraints are set, because addView swaps the
		// LinearLayout params for ConstraintLayout params, which the casts below rely on.
		this.addView(iconImage)
		this.addView(titleView)

		(iconImage.layoutParams as LayoutParams).apply {
			this.startToStart = LayoutParams.PARENT_ID
			this.topToTop = LayoutParams.PARENT_ID
			iconImage.layoutParams = this
		}

		(titleView.layoutParams as LayoutParams).apply {
			this.startToEnd = iconImage.id
			this.endToEnd = LayoutParams.PARENT_ID
			this.bottomToBottom = LayoutParams.PARENT_ID
			this.topToTop = LayoutParams.PARENT_ID
			this.setMarginStart(8.getDp())
			titleView.layoutParams = this
		}
	}

	var title: CharSequence
		get() = titleView.text
			set(value) {
				titleView.text = value
			}
}
