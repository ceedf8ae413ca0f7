/*
 * Provides composable content for the filter screen: two quantity steppers for guest and RV
 * counts, and a card body that lays a title over a darkened image. The stepper builders turn a
 * count into display text and an active flag. Changing the count is left to the caller's decrement
 * and increment callbacks, so the value shown is whatever count the caller passes in on the next
 * composition.
 */
package app.search.filters

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.seltalor.r1smobile.R
import app.theme.Dimens
import app.theme.ThemeProvider
import app.search.ui2.FilterWidgets

/**
 * A count above zero is shown as its number and marks the stepper active. Zero or below shows the
 * all_filter_values text and is inactive. For example, guestCount 3 gives "3" and isActive true.
 * guestCount 0 gives the "all" text and isActive false, while value still receives the raw 0.
 */
fun guestsStepperItem(guestCount: Int, onDecrement: () -> Unit, onIncrement: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    val guestsText = stringResource(R.string.number_of_guests)
    val guestsValue = if (guestCount > 0) guestCount.toString() else stringResource(R.string.all_filter_values)
    FilterWidgets.quantityStepper(
        label = guestsText,
        value = guestCount,
        valueText = guestsValue,
        onDecrement = onDecrement,
        onIncrement = onIncrement,
        isActive = guestCount > 0
    )
}

/**
 * Applies the same rule as guestsStepperItem to rvCount, with the number_of_rvs label.
 */
fun rvsStepperItem(rvCount: Int, onDecrement: () -> Unit, onIncrement: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    val rvText = stringResource(R.string.number_of_rvs)
    val rvValue = if (rvCount > 0) rvCount.toString() else stringResource(R.string.all_filter_values)
    FilterWidgets.quantityStepper(
        label = rvText,
        value = rvCount,
        valueText = rvValue,
        onDecrement = onDecrement,
        onIncrement = onIncrement,
        isActive = rvCount > 0
    )
}

/**
 * Box draws its children in order, so the image sits at the bottom, the overlay above it and the
 * title on top. Reordering them would hide the title behind the image or overlay.
 */
fun imageCardContent(title: String, imageRes: Int, dimens: Dimens): @Composable ColumnScope.() -> Unit = {
    Box(Modifier.fillMaxSize()) {
        // Crop scaling fills the whole card and cuts off any overflow instead of leaving empty
        // bands. The title doubles as the image's content description.
        Image(
            painter = painterResource(imageRes),
            contentDescription = title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Darkens the image behind the title
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f)))
        // Sits at the vertical centre of the start edge, inset by dimens.spacingMedium. It uses
        // the theme's inverted colour to stand out against the dark overlay.
        Text(
            text = title,
            color = ThemeProvider.colors.current.inverted,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            modifier = Modifier.align(Alignment.CenterStart).padding(dimens.spacingMedium)
        )
    }
}
