/*
 * Draws a text button that switches between two fonts as its selected state changes, calls focus
 * when it becomes selected, and keeps 8dp of converted padding below the text.
 */
package com.seltalor.r1smobile.activities.account.reservation.myreservations.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import app.search.ProviderFactory
import com.seltalor.r1smobile.utilities.focus
import com.seltalor.r1smobile.utilities.getDp
import androidx.appcompat.widget.AppCompatTextView

class SelectButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    private val selectedFont by lazy { ProviderFactory(19).invoke() as Typeface }
    private val unselectedFont by lazy { ProviderFactory(20).invoke() as Typeface }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    init {
        setPadding(0, 0, 0, getDp(8))
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // isSelected is read after super, so it reflects the stored state; the fonts are created
        // only on the first selection change.
        typeface = if (isSelected) selectedFont else unselectedFont
        if (isSelected) {
            focus()
        }
    }
}
