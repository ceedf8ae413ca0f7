/*
 * Fills a RowScope with one Text showing the localized R.string.text_today string, called as a
 * RowScope extension operator.
 */
package calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.seltalor.r1smobile.R
import app.ui2.StringResources

object ButtonContent {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = StringResources.getString(R.string.text_today))
    }
}
