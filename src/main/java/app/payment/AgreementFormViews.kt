/*
 * Adapts the generated binding of the offline-pass form layout to the PaymentFormFields interface,
 * so code written against that interface can reach this layout's views. Every property is fixed
 * from the binding passed in at construction. Interface slots this layout does not fill are set to
 * null, and callers that read them must allow for that.
 */
package app.payment

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import app.binding.OfflinePassFormBinding

class AgreementFormViews(binding: OfflinePassFormBinding) : PaymentFormFields {
    override val scrollContainer: ScrollView = binding.svContent
    /**
     * Field roles follow the interface, not the view ids: codeInput holds the last-name box,
     * addressInput holds the email box and emailInput holds the license-plate box.
     */
    override val nameInput: androidx.appcompat.widget.AppCompatEditText = binding.etFirstName
    override val codeInput: androidx.appcompat.widget.AppCompatEditText = binding.etLastName
    override val statusText: TextView = binding.tvEmail
    override val hintText: TextView = binding.tvEmailRequired
    override val addressInput: androidx.appcompat.widget.AppCompatEditText = binding.etEmail
    override val descriptionText: TextView = binding.tvPhoneNumber
    override val infoText: TextView = binding.tvPhoneNumberRequired
    override val cardNumberInput: EditText = binding.etPhoneNumber
    override val noteText: TextView = binding.tvLicensePlateNumber
    /**
     * Eight slots are null for this form: this spinner, phoneInput, zipInput, subtitleText,
     * totalText, labelText, titleText and amountText. ReEmailFormViews fills all eight of them.
     */
    override val typeSpinner: android.widget.Spinner? = null
    override val emailInput: androidx.appcompat.widget.AppCompatEditText = binding.etLicensePlateNumber
    override val phoneInput: EditText? = null
    override val zipInput: EditText? = null
    override val expiryInput: EditText = binding.etPassId
    override val headerText: TextView = binding.tvAgreement
    override val subtitleText: TextView? = null
    override val totalText: TextView? = null
    override val labelText: TextView? = null
    override val captionText: TextView = binding.tvPassId
    override val dateText: TextView = binding.tvPassTypeRequired
    override val timeText: TextView = binding.tvLicensePlateNumberRequired
    override val titleText: TextView? = null
    override val amountText: TextView? = null
    override val footerText: TextView = binding.tvPassType
    override val iconImage: ImageView = binding.ivPassErrorIcon
    override val logoImage: ImageView = binding.ivPassType
    override val summaryText: TextView = binding.tvPassIdRequired
    override val errorText: TextView = binding.tvPassError
    /**
     * cancelButton is bound to the add-pass button, and confirmButton is bound to the remove-pass
     * button.
     */
    override val cancelButton: Button = binding.bAddPass
    override val confirmButton: Button = binding.bRemovePass
    /**
     * Unlike ReEmailFormViews, this form exposes the agreement checkbox, so termsCheckBox is
     * non-null here.
     */
    override val termsCheckBox: android.widget.CheckBox = binding.cbAgreement
    override val dropdownSpinner: androidx.appcompat.widget.AppCompatSpinner = binding.sPassType
    override val dividerView: View = binding.vSeparatorAgreement
}
