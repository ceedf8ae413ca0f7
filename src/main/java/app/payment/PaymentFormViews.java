/*
 * Contract for supplying every widget of a payment form: text labels, text inputs, spinners,
 * buttons, images, a divider and a scroll container. Callers can reach each widget through this
 * interface without knowing how the layout was inflated.
 */
package app.payment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

public interface PaymentFormViews {

    TextView getAmountText();

    EditText getCardNumberInput();

    CheckBox getTermsCheckBox();

    TextView getHeaderText();

    ImageView getIconImage();

    EditText getExpiryInput();

    TextView getFooterText();

    TextView getTitleText();

    EditText getZipInput();

    TextView getStatusText();

    /**
     * This input is typed as AppCompatEditText, as are the code, name and address inputs, while
     * the card, expiry, zip and phone inputs are plain EditText.
     */
    AppCompatEditText getEmailInput();

    TextView getDateText();

    TextView getSubtitleText();

    /**
     * The dropdown is an AppCompatSpinner, but getTypeSpinner returns a plain Spinner.
     */
    AppCompatSpinner getDropdownSpinner();

    TextView getTimeText();

    TextView getInfoText();

    EditText getPhoneInput();

    TextView getLabelText();

    TextView getHintText();

    TextView getNoteText();

    AppCompatEditText getCodeInput();

    TextView getDescriptionText();

    TextView getSummaryText();

    Button getCancelButton();

    AppCompatEditText getNameInput();

    TextView getTotalText();

    Spinner getTypeSpinner();

    View getDividerView();

    Button getConfirmButton();

    TextView getCaptionText();

    TextView getErrorText();

    ScrollView getScrollContainer();

    ImageView getLogoImage();

    AppCompatEditText getAddressInput();
}
