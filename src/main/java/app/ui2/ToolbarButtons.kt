/*
 * Draws a row of three equally wide toolbar buttons, each a coloured 30 dp box with short text
 * above a small caption. Colours come from theme attributes through resolveThemeColor. In
 * inspection mode it skips the theme and maps each attribute to a fixed dark colour resource;
 * otherwise it falls back to the theme's link colour when a lookup fails. The object also holds
 * closeQuietly, which closes a resource while keeping an earlier failure as the one that is
 * thrown.
 */
package app.ui2

import com.seltalor.r1smobile.R

import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.theme.ThemeProvider
import app.theme.Typography

object ToolbarButtons {

    @Composable
    fun ButtonPanel(modifier: Modifier) {
        val c = ThemeProvider.colors
        // The passed modifier is not applied; the panel always fills the width.
        Row(
            Modifier.fillMaxWidth().padding(10.dp).background(c.background02, RectangleShape).padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) on each of the three rows splits the width equally among them.
            ButtonRow(resolveThemeColor(R.attr.btnBgLeft), resolveThemeColor(R.attr.btnFgLeft), "A", stringResource(R.string.textSize), resolveThemeColor(R.attr.btnBgDisc), Modifier.weight(1f).fillMaxWidth())
            ButtonRow(resolveThemeColor(R.attr.btnBgRight), resolveThemeColor(R.attr.btnFgRight), "-", stringResource(R.string.pageMode), resolveThemeColor(R.attr.btnBgDisc), Modifier.weight(1f).fillMaxWidth())
            // Unlike the other two buttons, this one takes its background directly from a colour
            // resource, not from a theme attribute.
            ButtonRow(colorResource(R.color.notes_button_bg), resolveThemeColor(R.attr.btnText), "NR", stringResource(R.string.notes), resolveThemeColor(R.attr.btnBgNotes), Modifier.weight(1f).fillMaxWidth())
        }
    }

    @Composable
    fun ButtonRow(bg: Color, fg: Color, btnText: String, label: String, labelBg: Color, modifier: Modifier) {
        val c = ThemeProvider.colors
        Column(
            modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Surface(
                Modifier.height(30.dp),
                RectangleShape,
                bg
            ) {
                SizedColoredText(
                    btnText,
                    fg,
                    labelBg
                )
            }
            Text(
                text = label, modifier = Modifier.padding(top = 5.dp), color = c.text01,
                fontSize = 10.sp, lineHeight = 14.sp, textAlign = TextAlign.Center,
                style = Typography.bodyStyle
            )
        }

    }

    /**
     * A null resource is ignored. With a cause, a failure in close is added to that cause as
     * suppressed and is not thrown; without a cause, the failure reaches the caller.
     */
    fun closeQuietly(resource: AutoCloseable?, cause: Throwable?) {
        if (resource != null) {
            if (cause != null) {
                try {
                    resource.close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
                return
            }
            resource.close()
        }
    }

    @Composable
    fun resolveThemeColor(attrRes: Int): Color {
        // In inspection mode no theme lookup is made: listed attributes map to fixed colours, and
        // any other attribute gives the link colour.
        if (LocalInspectionMode.current) {
            return when (attrRes) {
                R.attr.btnBgLeft -> colorResource(R.color.dark_btn_bg_left)
                R.attr.btnFgLeft -> ThemeProvider.colors.brand01
                R.attr.btnBgDisc -> colorResource(R.color.dark_btn_bg_disc)
                R.attr.btnBgRight -> colorResource(R.color.dark_btn_bg_right)
                R.attr.btnBgNotes -> colorResource(R.color.dark_btn_bg_notes)
                R.attr.btnText -> colorResource(R.color.dark_btn_text)
                R.attr.btnFgRight -> colorResource(R.color.dark_btn_fg_right)
                else -> ThemeProvider.colors.link
            }
        }
        val context = LocalContext.current
        val tv = TypedValue()
        // With true, resolveAttribute follows references; a false result means the theme lacks the
        // attribute, so the link colour is used.
        if (!context.theme.resolveAttribute(attrRes, tv, true)) {
            return ThemeProvider.colors.link
        }
        // A non-zero resourceId means the value came from a resource, which is read with
        // ContextCompat.getColor; if that read fails, the link colour is used.
        if (tv.resourceId != 0) {
            return runCatching { Color(ContextCompat.getColor(context, tv.resourceId)) }
                .getOrElse { ThemeProvider.colors.link }
        }
        // Inline color
        return runCatching { Color(tv.data) }
            .getOrElse { ThemeProvider.colors.link }
    }

}
