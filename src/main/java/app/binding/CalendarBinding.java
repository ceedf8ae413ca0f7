/*
 * View binding for the calendar date-picker screen. inflate creates the layout, confirms that each
 * required child exists, wraps the header and footer rows in MultiLayoutBinding objects and
 * returns the binding over the ConstraintLayout root. If any required view is absent, no binding
 * is built and inflate throws a NullPointerException naming that view's resource.
 */
package app.binding;

import app.ui2.ViewBinder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltalor.r1smobile.datepicker.CalendarPickerView;
import com.seltalor.r1smobile.R;

public final class CalendarBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final CalendarPickerView calendar;

    /**
     * Wraps the dates_action_row view through MultiLayoutBinding.bindPrimary.
     */
    public final MultiLayoutBinding headerRow;

    public final LinearLayout footerLayout;

    /**
     * Wraps the dates_footer_toolbar view through MultiLayoutBinding.bindToolbar.
     */
    public final MultiLayoutBinding footerRow;

    public CalendarBinding(ConstraintLayout rootLayout, CalendarPickerView calendar,
            MultiLayoutBinding headerRow, LinearLayout footerLayout,
            MultiLayoutBinding footerRow) {
        this.rootLayout = rootLayout;
        this.calendar = calendar;
        this.headerRow = headerRow;
        this.footerLayout = footerLayout;
        this.footerRow = footerRow;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static CalendarBinding inflate(LayoutInflater inflater) {
        // Every required child is looked up in turn; the first missing one is reported by its ID.
        View root = inflater.inflate(R.layout.calendar_dates_screen, null, false);
        int id;
        // The labeled block lets each failed lookup record its ID and jump past the return to the
        // shared error path below.
        missingId: {
            // Checks run in a fixed order, so when several views are absent only the first one
            // checked is reported. For example, with both dates_calendar and dates_footer_layout
            // gone, the message names dates_calendar.
            if ((ImageView) ViewBinder.findView(2131296455, root) == null) {
                id = 2131296455;
                break missingId;
            }
            if ((ImageView) ViewBinder.findView(R.id.content_divider, root) == null) {
                id = R.id.content_divider;
                break missingId;
            }
            CalendarPickerView calendar = (CalendarPickerView) ViewBinder.findView(R.id.dates_calendar, root);
            if (calendar == null) {
                id = R.id.dates_calendar;
                break missingId;
            }
            View headerView = ViewBinder.findView(R.id.dates_action_row, root);
            if (headerView == null) {
                id = R.id.dates_action_row;
                break missingId;
            }
            // The header row is wrapped as soon as its view is found, before the remaining checks
            // run; a later failure throws this wrapper away.
            MultiLayoutBinding headerRow = MultiLayoutBinding.bindPrimary(headerView);
            if ((LinearLayout) ViewBinder.findView(2131296919, root) == null) {
                id = 2131296919;
                break missingId;
            }
            View footerContainerView = ViewBinder.findView(R.id.dates_footer_container, root);
            if (footerContainerView == null) {
                id = R.id.dates_footer_container;
                break missingId;
            }
            LinearLayout footerContainer = (LinearLayout) footerContainerView;
            LinearLayout footerLayout = (LinearLayout) ViewBinder.findView(R.id.dates_footer_layout, root);
            if (footerLayout == null) {
                id = R.id.dates_footer_layout;
                break missingId;
            }
            View footerView = ViewBinder.findView(R.id.dates_footer_toolbar, root);
            if (footerView == null) {
                id = R.id.dates_footer_toolbar;
                break missingId;
            }
            MultiLayoutBinding footerRow = MultiLayoutBinding.bindToolbar(footerView);
            // The root cast assumes the layout's top element is a ConstraintLayout; any other type
            // throws ClassCastException here.
            return new CalendarBinding((ConstraintLayout) root, calendar, headerRow, footerLayout, footerRow);
        }
        // getResourceName turns the numeric ID into its full package:type/name form for the
        // exception message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
