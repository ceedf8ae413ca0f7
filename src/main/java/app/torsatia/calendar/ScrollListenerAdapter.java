/*
 * Shared scroll listener whose behaviour is fixed by classId at construction. For the two date
 * activities, onScroll requests the next page when the last visible row comes within two rows of
 * pendingCount, guarded by a ready flag that is cleared before loading, so one load is requested
 * until the flag is set again. For a popup, only onScrollStateChanged acts, and only when touch
 * scrolling starts. The three private ignore methods have empty bodies.
 */
package app.torsatia.calendar;

import android.view.View;
import android.widget.AbsListView;

import com.seltalor.r1smobile.activities.torsatia.TorsaTiaDatesActivity;
import com.seltalor.r1smobile.activities.tour.TourDatesActivity;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * Scroll listener that loads more dates when a calendar list nears its end,
 * or runs a popup's pending runnable when touch scrolling starts.
 */
public final class ScrollListenerAdapter implements AbsListView.OnScrollListener {

    /**
     * 0 pages TorsaTiaDatesActivity, 1 pages TourDatesActivity, any other value drives a
     * ListPopupWindow; owner must be that type or the cast fails.
     */
    public final int classId;

    public final Object owner;

    public ScrollListenerAdapter(Object owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    private final void ignoreScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    private final void ignoreScrollState(AbsListView view, int scrollState) {}

    private final void ignoreScrollStateChange(AbsListView view, int scrollState) {}

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (classId) {
            case 0: {
                TorsaTiaDatesActivity activity = (TorsaTiaDatesActivity) owner;
                if (activity.datesLoaded) {
                    int lastVisible = activity.getBinding().calendar.getLastVisiblePosition();
                    // Example: pendingCount 12 and last visible 10 gives 2, within the margin, and
                    // with totalItemCount 24 a load starts; last visible 9 gives 3, so nothing
                    // happens; once pendingCount reaches totalItemCount, loading stops.
                    if (activity.pendingCount - lastVisible <= 2 && activity.pendingCount < totalItemCount) {
                        // Clearing datesLoaded first blocks repeat loads from further scroll
                        // events; DatesFlowCollector sets it true again once paging passes
                        // todayCalendar.
                        activity.datesLoaded = false;
                        TorsaTiaDatesActivity.loadAvailability(activity);
                    }
                }
                return;
            }
            case 1: {
                TourDatesActivity activity2 = (TourDatesActivity) owner;
                if (activity2.hasSelectedDate) {
                    int lastVisible2 = activity2.getBinding().calendar.getLastVisiblePosition();
                    if (activity2.pendingCount - lastVisible2 <= 2 && activity2.pendingCount < totalItemCount) {
                        // Same guard for TourDatesActivity, with hasSelectedDate as the ready flag
                        // cleared before loadTourDates.
                        activity2.hasSelectedDate = false;
                        TourDatesActivity.loadTourDates(activity2);
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (classId) {
            // Calendar owners ignore scroll-state changes entirely.
            case 0:
            case 1:
                return;
            default:
                ListPopupWindow popupOwner = (ListPopupWindow) owner;
                // dr calls show on this popup, both when run directly and when passed to
                // removeCallbacks.
                Runnable dr = popupOwner::show;
                ListPopupWindow popupWindow = popupOwner;
                // 1 is SCROLL_STATE_TOUCH_SCROLL; idle and fling states do nothing.
                if (scrollState == 1) {
                    int modeVal = popupWindow.getInputMethodMode();
                    // Mode 2 is ListPopupWindow.INPUT_METHOD_NOT_NEEDED; in that mode, or while
                    // the popup has no list view yet, nothing runs.
                    if (modeVal != 2) {
                        View contentView = popupWindow.getListView();
                        if (contentView != null) {
                            // Any pending post of dr on the list view is removed and show runs at
                            // once instead.
                            contentView.removeCallbacks(dr);
                            dr.run();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

}
