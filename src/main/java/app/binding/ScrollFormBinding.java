/*
 * View binding for a scrollable card-payment form. bind takes an already inflated ScrollView root,
 * looks up every required child in a fixed order, and builds the binding from twenty of those
 * views plus the root. If any required child is absent, bind throws a NullPointerException naming
 * it, and no partial binding is returned. getWalletCheckbox, getLockedNotice and getUnlockTrigger
 * give callers named access to stored fields; two of these return the same layout.
 */
package app.binding;

import app.ui2.ViewBinder;
import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import com.seltalor.r1smobile.R;

public final class ScrollFormBinding implements ViewBinding {
    public final ScrollView rootScroll;

    /**
     * Found under cart_save_card_checkbox; getWalletCheckbox returns this same view.
     */
    public final CheckBox checkBox;

    /**
     * The container found under cart_new_card_form.
     */
    public final ConstraintLayout topLayout;

    /**
     * The container found under cart_wallet_locked_notice. Both getLockedNotice and
     * getUnlockTrigger return this one object.
     */
    public final ConstraintLayout bottomLayout;

    /**
     * The text input found under cart_card_name_input.
     */
    public final EditText firstInput;

    /**
     * The text input found under cart_card_number_input.
     */
    public final EditText secondInput;

    /**
     * The text input found under cart_security_code_input.
     */
    public final EditText thirdInput;

    /**
     * The five stored icons come from numeric IDs checked in bind and are assigned in ascending ID
     * order, first to fifth.
     */
    public final ImageView iconFirst;

    public final ImageView iconSecond;

    public final ImageView iconThird;

    public final ImageView iconFourth;

    public final ImageView iconFifth;

    /**
     * Stored exactly as found; nothing here sets an adapter or layout manager on it.
     */
    public final RecyclerView recyclerList;

    /**
     * Found under cart_saved_cards_spinner.
     */
    public final AppCompatSpinner spinnerFirst;

    /**
     * Found under cart_expiry_month_spinner.
     */
    public final AppCompatSpinner spinnerSecond;

    /**
     * Found under cart_expiry_year_spinner.
     */
    public final AppCompatSpinner spinnerThird;

    /**
     * Like the icons, the five labels come from numeric IDs and are filled first to fifth in
     * ascending ID order.
     */
    public final TextView labelFirst;

    public final TextView labelSecond;

    public final TextView labelThird;

    public final TextView labelFourth;

    public final TextView labelFifth;

    /**
     * Assigns each view with no null check, so a caller other than bind must pass views that
     * already exist.
     */
    public ScrollFormBinding(ScrollView rootScroll, CheckBox checkBox, ConstraintLayout topLayout,
            ConstraintLayout bottomLayout, EditText firstInput, EditText secondInput,
            EditText thirdInput, ImageView iconFirst, ImageView iconSecond, ImageView iconThird,
            ImageView iconFourth, ImageView iconFifth, RecyclerView recyclerList,
            AppCompatSpinner spinnerFirst, AppCompatSpinner spinnerSecond,
            AppCompatSpinner spinnerThird, TextView labelFirst, TextView labelSecond,
            TextView labelThird, TextView labelFourth, TextView labelFifth) {
        this.rootScroll = rootScroll;
        this.checkBox = checkBox;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
        this.recyclerList = recyclerList;
        this.spinnerFirst = spinnerFirst;
        this.spinnerSecond = spinnerSecond;
        this.spinnerThird = spinnerThird;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
    }

    public final CheckBox getWalletCheckbox() {
        return checkBox;
    }

    /** The locked-wallet notice row, which also takes the tap that unlocks the wallet. */
    public final ConstraintLayout getLockedNotice() {
        return bottomLayout;
    }

    /**
     * Returns the same object as getLockedNotice. A click listener set through either method ends
     * up on one view, and the later one replaces the earlier.
     */
    public final ConstraintLayout getUnlockTrigger() {
        return bottomLayout;
    }

    @Override
    public final View getRoot() {
        return rootScroll;
    }

    /**
     * The root itself is never looked up. It must already be a ScrollView, or the final cast
     * throws ClassCastException.
     */
    public static ScrollFormBinding bind(View rootView) {
        // Every required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Each failed lookup stores its ID and breaks out of this block, skipping the return and
        // reaching the shared throw below.
        missingId: {
            // Order decides the report: with cart_card_number_input and cart_expiry_year_spinner
            // both absent, the message names cart_card_number_input, because it is checked first.
            if ((LinearLayout) ViewBinder.findView(2131296459, rootView) == null) {
                id = 2131296459;
                break missingId;
            }
            // Each cast runs before its null check. A view under this ID but of another class
            // throws ClassCastException instead of the missing-view message.
            CheckBox checkBox = (CheckBox) ViewBinder.findView(R.id.cart_save_card_checkbox, rootView);
            if (checkBox == null) {
                id = R.id.cart_save_card_checkbox;
                break missingId;
            }
            ConstraintLayout topLayout = (ConstraintLayout) ViewBinder.findView(R.id.cart_new_card_form, rootView);
            if (topLayout == null) {
                id = R.id.cart_new_card_form;
                break missingId;
            }
            ConstraintLayout bottomLayout = (ConstraintLayout) ViewBinder.findView(R.id.cart_wallet_locked_notice, rootView);
            if (bottomLayout == null) {
                id = R.id.cart_wallet_locked_notice;
                break missingId;
            }
            EditText firstInput = (EditText) ViewBinder.findView(R.id.cart_card_name_input, rootView);
            if (firstInput == null) {
                id = R.id.cart_card_name_input;
                break missingId;
            }
            EditText secondInput = (EditText) ViewBinder.findView(R.id.cart_card_number_input, rootView);
            if (secondInput == null) {
                id = R.id.cart_card_number_input;
                break missingId;
            }
            EditText thirdInput = (EditText) ViewBinder.findView(R.id.cart_security_code_input, rootView);
            if (thirdInput == null) {
                id = R.id.cart_security_code_input;
                break missingId;
            }
            // Checks like this one test only presence, yet bind still aborts when the view is
            // absent.
            if ((Guideline) ViewBinder.findView(R.id.middle_guideline, rootView) == null) {
                id = R.id.middle_guideline;
                break missingId;
            }
            if ((Guideline) ViewBinder.findView(2131296775, rootView) == null) {
                id = 2131296775;
                break missingId;
            }
            // Stored icons alternate with presence-only ImageView checks. Removing any of those
            // views from the layout stops bind at that point.
            ImageView iconFirst = (ImageView) ViewBinder.findView(2131296879, rootView);
            if (iconFirst == null) {
                id = 2131296879;
                break missingId;
            }
            if ((ImageView) ViewBinder.findView(2131296880, rootView) == null) {
                id = 2131296880;
                break missingId;
            }
            ImageView iconSecond = (ImageView) ViewBinder.findView(2131296883, rootView);
            if (iconSecond == null) {
                id = 2131296883;
                break missingId;
            }
            if ((ImageView) ViewBinder.findView(2131296899, rootView) == null) {
                id = 2131296899;
                break missingId;
            }
            ImageView iconThird = (ImageView) ViewBinder.findView(2131296900, rootView);
            if (iconThird == null) {
                id = 2131296900;
                break missingId;
            }
            ImageView iconFourth = (ImageView) ViewBinder.findView(2131296901, rootView);
            if (iconFourth == null) {
                id = 2131296901;
                break missingId;
            }
            if ((ImageView) ViewBinder.findView(2131296910, rootView) == null) {
                id = 2131296910;
                break missingId;
            }
            if ((ImageView) ViewBinder.findView(2131296913, rootView) == null) {
                id = 2131296913;
                break missingId;
            }
            ImageView iconFifth = (ImageView) ViewBinder.findView(2131296914, rootView);
            if (iconFifth == null) {
                id = 2131296914;
                break missingId;
            }
            // Found under a numeric ID and kept as is; it gets no further setup here.
            RecyclerView recyclerList = (RecyclerView) ViewBinder.findView(2131297217, rootView);
            if (recyclerList == null) {
                id = 2131297217;
                break missingId;
            }
            // The three spinners are checked back to back: saved cards, then expiry month, then
            // expiry year.
            AppCompatSpinner spinnerFirst = (AppCompatSpinner) ViewBinder.findView(R.id.cart_saved_cards_spinner, rootView);
            if (spinnerFirst == null) {
                id = R.id.cart_saved_cards_spinner;
                break missingId;
            }
            AppCompatSpinner spinnerSecond = (AppCompatSpinner) ViewBinder.findView(R.id.cart_expiry_month_spinner, rootView);
            if (spinnerSecond == null) {
                id = R.id.cart_expiry_month_spinner;
                break missingId;
            }
            AppCompatSpinner spinnerThird = (AppCompatSpinner) ViewBinder.findView(R.id.cart_expiry_year_spinner, rootView);
            if (spinnerThird == null) {
                id = R.id.cart_expiry_year_spinner;
                break missingId;
            }
            // Presence-only TextView checks sit between the stored labels. All of them must exist
            // for bind to reach its return.
            if ((TextView) ViewBinder.findView(2131297469, rootView) == null) {
                id = 2131297469;
                break missingId;
            }
            TextView labelFirst = (TextView) ViewBinder.findView(2131297470, rootView);
            if (labelFirst == null) {
                id = 2131297470;
                break missingId;
            }
            if ((TextView) ViewBinder.findView(2131297471, rootView) == null) {
                id = 2131297471;
                break missingId;
            }
            if ((TextView) ViewBinder.findView(2131297495, rootView) == null) {
                id = 2131297495;
                break missingId;
            }
            if ((TextView) ViewBinder.findView(2131297497, rootView) == null) {
                id = 2131297497;
                break missingId;
            }
            TextView labelSecond = (TextView) ViewBinder.findView(2131297498, rootView);
            if (labelSecond == null) {
                id = 2131297498;
                break missingId;
            }
            if ((TextView) ViewBinder.findView(2131297499, rootView) == null) {
                id = 2131297499;
                break missingId;
            }
            if ((TextView) ViewBinder.findView(2131297556, rootView) == null) {
                id = 2131297556;
                break missingId;
            }
            if ((TextView) ViewBinder.findView(2131297557, rootView) == null) {
                id = 2131297557;
                break missingId;
            }
            TextView labelThird = (TextView) ViewBinder.findView(2131297594, rootView);
            if (labelThird == null) {
                id = 2131297594;
                break missingId;
            }
            if ((TextView) ViewBinder.findView(2131297595, rootView) == null) {
                id = 2131297595;
                break missingId;
            }
            if ((TextView) ViewBinder.findView(2131297597, rootView) == null) {
                id = 2131297597;
                break missingId;
            }
            TextView labelFourth = (TextView) ViewBinder.findView(2131297598, rootView);
            if (labelFourth == null) {
                id = 2131297598;
                break missingId;
            }
            if ((TextView) ViewBinder.findView(2131297599, rootView) == null) {
                id = 2131297599;
                break missingId;
            }
            if ((TextView) ViewBinder.findView(2131297621, rootView) == null) {
                id = 2131297621;
                break missingId;
            }
            if ((TextView) ViewBinder.findView(2131297622, rootView) == null) {
                id = 2131297622;
                break missingId;
            }
            // No cast is applied here, so a view of any class passes; only its presence is tested.
            if (ViewBinder.findView(2131297623, rootView) == null) {
                id = 2131297623;
                break missingId;
            }
            if ((TextView) ViewBinder.findView(2131297660, rootView) == null) {
                id = 2131297660;
                break missingId;
            }
            TextView labelFifth = (TextView) ViewBinder.findView(2131297699, rootView);
            if (labelFifth == null) {
                id = 2131297699;
                break missingId;
            }
            if ((TextView) ViewBinder.findView(2131297700, rootView) == null) {
                id = 2131297700;
                break missingId;
            }
            // As above, only presence is tested, with no type cast.
            if (ViewBinder.findView(2131297744, rootView) == null) {
                id = 2131297744;
                break missingId;
            }
            if (ViewBinder.findView(2131297745, rootView) == null) {
                id = 2131297745;
                break missingId;
            }
            // Reached only after every check has passed, so every argument except the root is
            // known to be non-null.
            return new ScrollFormBinding((ScrollView) rootView, checkBox, topLayout, bottomLayout, firstInput, secondInput, thirdInput, iconFirst, iconSecond, iconThird, iconFourth, iconFifth, recyclerList, spinnerFirst, spinnerSecond, spinnerThird, labelFirst, labelSecond, labelThird, labelFourth, labelFifth);
        }
        // getResourceName gives the ID's full resource name, which the NullPointerException
        // carries to the caller.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
