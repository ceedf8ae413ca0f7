/*
 * Adapts the generated binding of the details form layout, which includes a re-entered email
 * field, to the PaymentFormFields interface. Every property is fixed from the binding at
 * construction. Slots this layout lacks are null, and they are a different set from the nulls in
 * AgreementFormViews. Code using the interface must therefore check each nullable slot rather than
 * assume which form it has.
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
import app.binding.DetailsBinding

class ReEmailFormViews(binding: DetailsBinding) : PaymentFormFields {
    override val scrollContainer: ScrollView = binding.svContent
    override val nameInput: androidx.appcompat.widget.AppCompatEditText = binding.etFirstName
    override val codeInput: androidx.appcompat.widget.AppCompatEditText = binding.etLastName
    override val statusText: TextView = binding.tvEmail
    override val hintText: TextView = binding.tvEmailRequired
    override val addressInput: androidx.appcompat.widget.AppCompatEditText = binding.etEmail
    /**
     * descriptionText, infoText and cardNumberInput are null here, though AgreementFormViews fills
     * them with its phone-number views.
     */
    override val descriptionText: TextView? = null
    override val infoText: TextView? = null
    override val cardNumberInput: EditText? = null
    override val noteText: TextView = binding.tvLicensePlateNumber
    override val typeSpinner: Spinner = binding.sVehicleTypes
    override val emailInput: androidx.appcompat.widget.AppCompatEditText = binding.etLicensePlateNumber
    /**
     * phoneInput takes the zip-code box and zipInput takes the re-email box, so the interface
     * names do not match the views they hold.
     */
    override val phoneInput: EditText = binding.etZipCode
    override val zipInput: EditText = binding.etReEmail
    override val expiryInput: EditText = binding.etPassId
    override val headerText: TextView? = null
    override val subtitleText: TextView = binding.tvVehicleTypes
    override val totalText: TextView = binding.tvVehicleTypesRequired
    override val labelText: TextView = binding.tvReEmail
    override val captionText: TextView = binding.tvPassId
    override val dateText: TextView = binding.tvPassTypeRequired
    override val timeText: TextView = binding.tvLicensePlateNumberRequired
    /**
     * titleText and amountText hold the zip-code and re-email required markers.
     */
    override val titleText: TextView = binding.tvZipCodeRequired
    override val amountText: TextView = binding.tvReEmailRequired
    override val footerText: TextView = binding.tvPassType
    override val iconImage: ImageView = binding.ivPassErrorIcon
    override val logoImage: ImageView = binding.ivPassType
    override val summaryText: TextView = binding.tvPassIdRequired
    override val errorText: TextView = binding.tvPassError
    override val cancelButton: Button = binding.bAddPass
    override val confirmButton: Button = binding.bRemovePass
    /**
     * No agreement checkbox is exposed, and headerText is also null for this form.
     */
    override val termsCheckBox: CheckBox? = null
    override val dropdownSpinner: androidx.appcompat.widget.AppCompatSpinner = binding.sPassType
    override val dividerView: View = binding.vSeparatorAgreement
}
