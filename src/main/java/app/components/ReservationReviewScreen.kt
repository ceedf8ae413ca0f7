/*
 * Walks the user through a stepped review form whose answers all live in remembered state in this
 * composable. The step value picks which inputs are drawn and the button's label, and every click
 * goes to one SubmitReviewAction holding all the states.
 */
package app.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.functions.ComposableCallback
import app.ratings.SubmitReviewAction

/**
 * The review of a past reservation at [title] in steps: stars, public review, cell coverage, private
 * note, thanks; step 4 hands the review to [onSubmitReview], step 5 calls [onBack].
 */
@Composable
fun ReservationReviewScreen(title: String, onBack: () -> Unit, onSubmitReview: ComposableCallback) {
    // Starts at 1; any step past 4 falls to the thank-you branch.
    val step = remember { mutableIntStateOf(1) }
    // 0 means no star has been chosen yet; its StarRow starts at 1, so 0 can't be picked again.
    val rating = remember { mutableIntStateOf(0) }
    // Error flags are Any? states checked with == true, so only a Boolean true shows a message.
    val ratingError = remember { mutableStateOf<Any?>(false) }
    val publicReview = remember { mutableStateOf<Any?>("") }
    val reviewError = remember { mutableStateOf<Any?>(false) }
    val carrier = remember { mutableStateOf<Any?>("") }
    // Starts at -1, outside the 0 to 5 that its StarRow offers, so an untouched answer differs
    // from a chosen 0.
    val coverage = remember { mutableIntStateOf(-1) }
    val privateReview = remember { mutableStateOf<Any?>("") }
    // next holds the state objects rather than their values, so a click reads what is current.
    val next = SubmitReviewAction(
        onSubmitReview, onBack, step, rating, ratingError, publicReview, reviewError, carrier, coverage, privateReview
    )
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row {
            TextButton(onClick = onBack) { Text("Back") }
            Text(title, style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(8.dp))
        }
        when (step.intValue) {
            1 -> {
                Text("Rate your stay")
                StarRow(rating, 1)
                if (ratingError.value == true) Text("Please choose a rating", color = MaterialTheme.colorScheme.error)
            }
            2 -> {
                OutlinedTextField(publicReview.value as String, { publicReview.value = it }, Modifier.fillMaxWidth(), label = { Text("Public review") })
                if (reviewError.value == true) Text("Please write a review", color = MaterialTheme.colorScheme.error)
            }
            3 -> {
                OutlinedTextField(carrier.value as String, { carrier.value = it }, Modifier.fillMaxWidth(), label = { Text("Cell carrier") })
                Text("Cell coverage")
                StarRow(coverage, 0)
            }
            4 -> OutlinedTextField(privateReview.value as String, { privateReview.value = it }, Modifier.fillMaxWidth(), label = { Text("Private note") })
            else -> Text("Thank you for your review")
        }
        Button(onClick = next, modifier = Modifier.padding(top = 16.dp)) {
            Text(when (step.intValue) { 4 -> "Submit"; 5 -> "Done"; else -> "Next" })
        }
    }
}

/**
 * There is one button per value from from to 5, and a click stores that value. A button is filled
 * when its value is above 0 and at most the current one, so value 3 from 1 shows ★1 ★2 ★3 ☆4 ☆5
 * and a chosen 0 fills none.
 */
@Composable
private fun StarRow(value: MutableIntState, from: Int) {
    Row {
        for (i in from..5) {
            TextButton(onClick = { value.intValue = i }) { Text(if (i <= value.intValue && i > 0) "★$i" else "☆$i") }
        }
    }
}
