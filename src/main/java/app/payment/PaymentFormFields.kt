/*
 * Declares each view of the payment form as a nullable property, so a caller must null-check every
 * field before use. The set mixes text views, inputs, spinners, buttons, images, a check box, a
 * divider and a scroll container.
 */
package app.payment

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner

/** The views of the payment form, as the order screen fills and reads them. */
interface PaymentFormFields {
    /**
     * Field types differ from one another. Some inputs and the dropdown are AppCompat subclasses,
     * while the others are plain widgets. An implementation must therefore return views of exactly
     * the class each property names.
     */
    val amountText: TextView?
    val cardNumberInput: EditText?
    val termsCheckBox: CheckBox?
    val headerText: TextView?
    val iconImage: ImageView?
    val expiryInput: EditText?
    val footerText: TextView?
    val titleText: TextView?
    val zipInput: EditText?
    val statusText: TextView?
    val emailInput: AppCompatEditText?
    val dateText: TextView?
    val subtitleText: TextView?
    val dropdownSpinner: AppCompatSpinner?
    val timeText: TextView?
    val infoText: TextView?
    val phoneInput: EditText?
    val labelText: TextView?
    val hintText: TextView?
    val noteText: TextView?
    val codeInput: AppCompatEditText?
    val descriptionText: TextView?
    val summaryText: TextView?
    val cancelButton: Button?
    val nameInput: AppCompatEditText?
    val totalText: TextView?
    val typeSpinner: Spinner?
    val dividerView: View?
    val confirmButton: Button?
    val captionText: TextView?
    val errorText: TextView?
    val scrollContainer: ScrollView?
    val logoImage: ImageView?
    val addressInput: AppCompatEditText?
}
