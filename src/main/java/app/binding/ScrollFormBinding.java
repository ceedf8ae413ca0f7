package app.binding;

import androidx.viewbinding.ViewBindings;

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

/**
 * Holds the views of a scrolling form layout. When built through bind, every field is non-null,
 * because bind throws before construction if any required view is absent.
 */
public final class ScrollFormBinding implements ViewBinding {
    public final ScrollView rootScroll;

    public final CheckBox checkBox;

    public final ConstraintLayout topLayout;

    public final ConstraintLayout bottomLayout;

    public final EditText firstInput;

    public final EditText secondInput;

    public final EditText thirdInput;

    public final ImageView iconFirst;

    public final ImageView iconSecond;

    public final ImageView iconThird;

    public final ImageView iconFourth;

    public final ImageView iconFifth;

    public final RecyclerView recyclerList;

    public final AppCompatSpinner spinnerFirst;

    public final AppCompatSpinner spinnerSecond;

    public final AppCompatSpinner spinnerThird;

    public final TextView labelFirst;

    public final TextView labelSecond;

    public final TextView labelThird;

    public final TextView labelFourth;

    public final TextView labelFifth;

    /**
     * Only stores the references and does no lookup or null check. Callers other than bind must
     * pass views that already exist.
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

    @Override
    public final View getRoot() {
        return rootScroll;
    }

    /**
     * Looks up each required child of rootView by ID in a fixed order and keeps only some of them
     * as fields. Throws NullPointerException naming the first missing ID, and no later ID is
     * checked after that. rootView must itself be a ScrollView, or the cast in the return throws
     * ClassCastException.
     */
    public static ScrollFormBinding bind(View rootView) {
        // Every required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // The labeled block sends every failed lookup to one shared error path with id already
        // set. Reaching the return means every lookup succeeded.
        missingId: {
            // Some views are only checked for presence and never stored. Taking one out of the
            // layout still makes bind fail.
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296459) == null) {
                id = 2131296459;
                break missingId;
            }
            // A view found under this ID but of another type makes bind throw ClassCastException,
            // not the missing-view error.
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, 2131296532);
            if (checkBox == null) {
                id = 2131296532;
                break missingId;
            }
            ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131296549);
            if (topLayout == null) {
                id = 2131296549;
                break missingId;
            }
            ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131296551);
            if (bottomLayout == null) {
                id = 2131296551;
                break missingId;
            }
            EditText firstInput = (EditText) ViewBindings.findChildViewById(rootView, 2131296686);
            if (firstInput == null) {
                id = 2131296686;
                break missingId;
            }
            EditText secondInput = (EditText) ViewBindings.findChildViewById(rootView, 2131296687);
            if (secondInput == null) {
                id = 2131296687;
                break missingId;
            }
            EditText thirdInput = (EditText) ViewBindings.findChildViewById(rootView, 2131296697);
            if (thirdInput == null) {
                id = 2131296697;
                break missingId;
            }
            // Guidelines are required like any other child, though no field keeps them.
            if ((Guideline) ViewBindings.findChildViewById(rootView, 2131296767) == null) {
                id = 2131296767;
                break missingId;
            }
            if ((Guideline) ViewBindings.findChildViewById(rootView, 2131296775) == null) {
                id = 2131296775;
                break missingId;
            }
            ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, 2131296879);
            if (iconFirst == null) {
                id = 2131296879;
                break missingId;
            }
            if ((ImageView) ViewBindings.findChildViewById(rootView, 2131296880) == null) {
                id = 2131296880;
                break missingId;
            }
            ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, 2131296883);
            if (iconSecond == null) {
                id = 2131296883;
                break missingId;
            }
            if ((ImageView) ViewBindings.findChildViewById(rootView, 2131296899) == null) {
                id = 2131296899;
                break missingId;
            }
            ImageView iconThird = (ImageView) ViewBindings.findChildViewById(rootView, 2131296900);
            if (iconThird == null) {
                id = 2131296900;
                break missingId;
            }
            ImageView iconFourth = (ImageView) ViewBindings.findChildViewById(rootView, 2131296901);
            if (iconFourth == null) {
                id = 2131296901;
                break missingId;
            }
            if ((ImageView) ViewBindings.findChildViewById(rootView, 2131296910) == null) {
                id = 2131296910;
                break missingId;
            }
            if ((ImageView) ViewBindings.findChildViewById(rootView, 2131296913) == null) {
                id = 2131296913;
                break missingId;
            }
            ImageView iconFifth = (ImageView) ViewBindings.findChildViewById(rootView, 2131296914);
            if (iconFifth == null) {
                id = 2131296914;
                break missingId;
            }
            RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131297217);
            if (recyclerList == null) {
                id = 2131297217;
                break missingId;
            }
            AppCompatSpinner spinnerFirst = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, 2131297234);
            if (spinnerFirst == null) {
                id = 2131297234;
                break missingId;
            }
            AppCompatSpinner spinnerSecond = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, 2131297236);
            if (spinnerSecond == null) {
                id = 2131297236;
                break missingId;
            }
            AppCompatSpinner spinnerThird = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, 2131297243);
            if (spinnerThird == null) {
                id = 2131297243;
                break missingId;
            }
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131297469) == null) {
                id = 2131297469;
                break missingId;
            }
            TextView labelFirst = (TextView) ViewBindings.findChildViewById(rootView, 2131297470);
            if (labelFirst == null) {
                id = 2131297470;
                break missingId;
            }
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131297471) == null) {
                id = 2131297471;
                break missingId;
            }
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131297495) == null) {
                id = 2131297495;
                break missingId;
            }
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131297497) == null) {
                id = 2131297497;
                break missingId;
            }
            TextView labelSecond = (TextView) ViewBindings.findChildViewById(rootView, 2131297498);
            if (labelSecond == null) {
                id = 2131297498;
                break missingId;
            }
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131297499) == null) {
                id = 2131297499;
                break missingId;
            }
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131297556) == null) {
                id = 2131297556;
                break missingId;
            }
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131297557) == null) {
                id = 2131297557;
                break missingId;
            }
            TextView labelThird = (TextView) ViewBindings.findChildViewById(rootView, 2131297594);
            if (labelThird == null) {
                id = 2131297594;
                break missingId;
            }
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131297595) == null) {
                id = 2131297595;
                break missingId;
            }
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131297597) == null) {
                id = 2131297597;
                break missingId;
            }
            TextView labelFourth = (TextView) ViewBindings.findChildViewById(rootView, 2131297598);
            if (labelFourth == null) {
                id = 2131297598;
                break missingId;
            }
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131297599) == null) {
                id = 2131297599;
                break missingId;
            }
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131297621) == null) {
                id = 2131297621;
                break missingId;
            }
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131297622) == null) {
                id = 2131297622;
                break missingId;
            }
            // This lookup has no cast, so a view of any type with this ID satisfies it.
            if (ViewBindings.findChildViewById(rootView, 2131297623) == null) {
                id = 2131297623;
                break missingId;
            }
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131297660) == null) {
                id = 2131297660;
                break missingId;
            }
            TextView labelFifth = (TextView) ViewBindings.findChildViewById(rootView, 2131297699);
            if (labelFifth == null) {
                id = 2131297699;
                break missingId;
            }
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131297700) == null) {
                id = 2131297700;
                break missingId;
            }
            if (ViewBindings.findChildViewById(rootView, 2131297744) == null) {
                id = 2131297744;
                break missingId;
            }
            if (ViewBindings.findChildViewById(rootView, 2131297745) == null) {
                id = 2131297745;
                break missingId;
            }
            return new ScrollFormBinding((ScrollView) rootView, checkBox, topLayout, bottomLayout, firstInput, secondInput, thirdInput, iconFirst, iconSecond, iconThird, iconFourth, iconFifth, recyclerList, spinnerFirst, spinnerSecond, spinnerThird, labelFirst, labelSecond, labelThird, labelFourth, labelFifth);
        }
        // getResourceName returns the full package:type/entry name, so the message names the view
        // as declared. An ID the resources do not know makes this throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException whose message names the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
