/*
 * Builds a five-step feedback wizard in Compose. reviewWizard holds every answer in remembered
 * state and moves a step counter forward from its bottom button or back from the top-bar back
 * action. Each step renders inside ratingHeader, which shows a step count, the title and that
 * step's content in a scrolling column. Step 1 embeds a platform RatingBar through ratingViewHost,
 * steps 2 and 3 are free-text fields, and step 4 is carrierPicker, a dropdown of carriers plus a
 * radio group. Children hold no answers of their own; they report changes through callbacks that
 * write back into the wizard's state, so values survive moving between steps.
 */
package app.search.ui2

import android.widget.RatingBar
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.theme.LocalAppColors
import com.seltalor.r1smobile.R
import app.ui.compose3.TopBar

/**
 * Holds no state except whether the menu is open. The field shows title, a picked carrier is
 * reported through onCarrierSelected, and the radio group marks the row whose key equals
 * selectedIndex and reports taps through onSelectionChanged. The caller must pass the reported
 * values back in as title and selectedIndex for anything on screen to change.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun carrierPicker(
    title: String,
    onCarrierSelected: (String) -> Unit,
    selectedIndex: Int,
    onSelectionChanged: (Int) -> Unit
) {
    // Fixed menu entries; onCarrierSelected receives the chosen string itself, not its position in
    // this list.
    val carriers = listOf("AT&T", "Sprint", "T-Mobile", "Verizon")
    // The menu-open flag is local, remembered across recompositions, and reset by a pick or a
    // dismiss.
    val expanded = remember { mutableStateOf(false) }
    
    // Card with carrier picker content
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(painterResource(R.drawable.ic_more), contentDescription = null, tint = Color.Unspecified)
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.offline),
                color = LocalAppColors.current.textPrimary,
                fontSize = 18.sp
            )
        }
        
        Spacer(modifier = Modifier.height(12.dp))
        ExposedDropdownMenuBox(
            expanded = expanded.value,
            onExpandedChange = { expanded.value = it }
        ) {
            // The field is read-only and its onValueChange is empty, so it only displays title and
            // the menu is the only way to change the value; menuAnchor ties the menu's placement
            // and toggling to this field.
            OutlinedTextField(
                value = title,
                onValueChange = {},
                readOnly = true,
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
                modifier = Modifier.menuAnchor().fillMaxWidth()
            )
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false }
            ) {
                // Each entry both reports its carrier and closes the menu; without the reset the
                // menu would stay open over the form after a pick.
                carriers.forEach { carrier ->
                    DropdownMenuItem(
                        text = { Text(text = carrier) },
                        onClick = {
                            onCarrierSelected(carrier)
                            expanded.value = false
                        }
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(painterResource(R.drawable.ic_arrow_back_black_24dp), contentDescription = null, tint = Color.Unspecified)
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.public_review_hint),
                color = LocalAppColors.current.textPrimary,
                fontSize = 18.sp
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        
        // RadioButton group for rating selection
        val ratingLabels = listOf(
            Pair(4, stringResource(R.string.r_4)),
            Pair(3, stringResource(R.string.r_3)),
            Pair(2, stringResource(R.string.r_2)),
            Pair(1, stringResource(R.string.r_1)),
            Pair(0, stringResource(R.string.r_0))
        )
        
        // Each Pair is destructured into a numeric key and a label, listed from 4 down to 0, and
        // the key rather than the list position is compared and reported; with selectedIndex = -1,
        // as the wizard starts, no key matches and no button is marked.
        for ((index, label) in ratingLabels) {
            // The whole row is clickable, so tapping the label has the same effect as tapping the
            // radio button.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelectionChanged(index) }
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Selection is derived from the caller's value on every composition, so the mark
                // moves only after the caller updates selectedIndex.
                val isSelected = selectedIndex == index
                RadioButton(selected = isSelected, onClick = { onSelectionChanged(index) })
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = label,
                    color = LocalAppColors.current.textPrimary,
                    fontSize = 16.sp
                )
            }
        }
        
        Spacer(modifier = Modifier.height(12.dp))
        // Tinted, rounded box holding the subtitle text below the choices.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.cardBackground, RoundedCornerShape(4))
                .padding(12.dp)
        ) {
            Text(
                text = stringResource(R.string.mobile_carrier_subtitle),
                color = LocalAppColors.current.textPrimary,
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Steps run from 1 to 5, and all answers are remembered here so they persist while pages animate
 * in and out. The caller gets the rating and the public review only on the final button press,
 * followed by onFinish; back from step 1 also leaves through onFinish.
 */
@Composable
fun reviewWizard(
    title: String,
    onFinish: () -> Unit,
    onSubmitReview: (Int, String) -> Unit
) {
    // State for wizard steps
    val WIZARD_STEP_INITIAL = 1
    // Step 5 has no input of its own in the when below; it shows only the header, the button
    // submits, and back is disabled.
    val WIZARD_STEP_FINISH = 5
    
    // Current step, driving AnimatedContent, the button label and the back behaviour.
    val wizardStep = remember { mutableIntStateOf(WIZARD_STEP_INITIAL) }
    // Whole-star rating from the RatingBar, 0 until the user touches it.
    val overallRating = remember { mutableIntStateOf(0) }
    val publicReview = remember { mutableStateOf("") }
    val privateReview = remember { mutableStateOf("") }
    val mobileCarrier = remember { mutableStateOf("") }
    // Key of the chosen radio row in carrierPicker; -1 matches none of the keys 0 to 4, so the
    // group starts with nothing selected.
    val rateMappingResId = remember { mutableIntStateOf(-1) }
    val isPublicReviewValid = remember { mutableStateOf(false) }
    // Passed to ratingHeader as expanded, which chooses the step-count string shown.
    val isFinishScreenAdded = remember { mutableStateOf(false) }
    
    // Content for the wizard
    Column(modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background)) {
        // Back moves one page back, or on step 1 leaves via onFinish; it is disabled on step 5, so
        // from the finish page the user can only finish.
        TopBar(
            title = stringResource(R.string.user_feedback),
            showBack = true,
            onBack = {
                if (wizardStep.intValue > WIZARD_STEP_INITIAL) {
                    // Going back keeps all entered values, since they are held here and not inside
                    // the page content.
                    wizardStep.intValue -= 1
                } else {
                    onFinish()
                }
            },
            backEnabled = wizardStep.intValue < WIZARD_STEP_FINISH
        )
        // Content is keyed on the step value, so during the fade the outgoing page keeps rendering
        // with its own step argument and both pages show their correct step counts.
        AnimatedContent(
            targetState = wizardStep.intValue,
            modifier = Modifier.weight(1f),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "step"
        ) { step ->
            ratingHeader(
                selectedIndex = step,
                title = title,
                subtitle = "",
                expanded = isFinishScreenAdded.value
            ) {
                // Step 5 matches no branch, so its page is only the header.
                when (step) {
                    1 -> ratingViewHost(
                        overallRating.intValue,
                        { overallRating.intValue = it },
                        Modifier.fillMaxWidth()
                    )
                    // Each keystroke updates the public text and a flag that is true once the text
                    // has a non-space character; for example "  " leaves it false.
                    2 -> OutlinedTextField(
                        value = publicReview.value,
                        onValueChange = {
                            publicReview.value = it
                            isPublicReviewValid.value = it.isNotBlank()
                        },
                        modifier = Modifier.fillMaxWidth().padding(16.dp)
                    )
                    3 -> OutlinedTextField(
                        value = privateReview.value,
                        onValueChange = { privateReview.value = it },
                        modifier = Modifier.fillMaxWidth().padding(16.dp)
                    )
                    // The carrier name becomes the dropdown field's value, and the chosen radio
                    // key is stored in rateMappingResId.
                    4 -> carrierPicker(
                        mobileCarrier.value,
                        { mobileCarrier.value = it },
                        rateMappingResId.intValue,
                        { rateMappingResId.intValue = it }
                    )
                }
            }
        }
        HorizontalDivider(thickness = 1.dp, color = LocalAppColors.current.divider)
        val buttonText = when {
            wizardStep.intValue == WIZARD_STEP_FINISH -> stringResource(R.string.finish)
            // This affects only the label: on step 3 with no private text the button reads select,
            // but the click handler still advances whatever the text.
            wizardStep.intValue == 3 && privateReview.value.length == 0 -> stringResource(R.string.select)
            else -> stringResource(R.string.more)
        }
        // Advances one step per tap, or on step 5 submits and finishes instead; only the rating
        // and the public text reach onSubmitReview, while the private review and the carrier stay
        // in this composable.
        Button(
            onClick = {
                if (wizardStep.intValue == WIZARD_STEP_FINISH) {
                    onSubmitReview(overallRating.intValue, publicReview.value)
                    // Called after submitting, so the caller receives the review before the wizard
                    // closes.
                    onFinish()
                } else {
                    wizardStep.intValue += 1
                }
            },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            shape = RoundedCornerShape(5),
            colors = ButtonDefaults.buttonColors(containerColor = LocalAppColors.current.primary)
        ) {
            Text(text = buttonText)
        }
    }
}

/**
 * Bridges a RatingBar into Compose: selectedIndex is pushed into the view on creation and again in
 * update, and user drags flow back through onRatingChanged, which must update the caller's state
 * for the value to stick.
 */
@Composable
fun ratingViewHost(
    selectedIndex: Int,
    onRatingChanged: (Int) -> Unit,
    modifier: Modifier
) {
    // Hosts a platform rating view that reports changes back to Compose
    AndroidView(
        factory = remember(selectedIndex) {
            { context ->
                RatingBar(context).apply {
                    rating = selectedIndex.toFloat()
                    // Only user-made changes are reported; a programmatic rating assignment such
                    // as the one in update reaches this listener with fromUser false, and the
                    // check keeps that from echoing back. toInt truncates, so a half-star value of
                    // 3.5 is reported as 3.
                    setOnRatingBarChangeListener { _, value, fromUser ->
                        if (fromUser) onRatingChanged(value.toInt())
                    }
                }
            }
        },
        modifier = modifier,
        update = remember(selectedIndex) {
            { view: RatingBar -> view.rating = selectedIndex.toFloat() }
        }
    )
}

/**
 * Lays out one wizard page: a step count, title and subtitle, then the caller's content from
 * onToggle, all in a vertically scrolling column. The step count formats selectedIndex against a
 * fixed total of 5, so step 2 passes the arguments (2, 5), and expanded picks which of two string
 * resources receives them.
 */
@Composable
fun ratingHeader(
    selectedIndex: Int,
    title: String,
    subtitle: String,
    expanded: Boolean = false,
    onToggle: @Composable () -> Unit
) {
    // verticalScroll lets long pages such as the carrier step scroll inside the weighted area the
    // wizard gives them.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = if (expanded) stringResource(R.string.feedback_step_count_expanded, selectedIndex, 5) else stringResource(R.string.feedback_step_count, selectedIndex, 5),
            modifier = Modifier.padding(horizontal = 16.dp),
            fontSize = 18.sp,
            color = Color(0xFF758289)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
            color = LocalAppColors.current.textPrimary,
            fontSize = 24.sp
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The subtitle is drawn even when empty, as the wizard passes it, and it still takes its
        // padding.
        Text(
            text = subtitle,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = LocalAppColors.current.textPrimary,
            fontSize = 18.sp
        )
        // The page content goes last, under the fixed header texts.
        onToggle()
    }
}
