/*
 * Applies values from three activity flows, picked by classId: 0 stores the facility, 1 stores
 * tours filtered for bookability against that facility's guest types, and any other value handles
 * one month of availability. The month branch drives paging: it applies the month, advances
 * startCalendar by one month, and either loads the next month while still before todayCalendar or
 * marks dates loaded and moves todayCalendar four months ahead, capped at endDate. Branch 1 reads
 * ticketFacility when it runs, so tours that arrive before a facility are filtered with null guest
 * types.
 */
package app.torsatia.calendar;

import kotlin.Unit;

import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.ui2.TicketTourUtils;

import com.seltalor.r1smobile.activities.torsatia.TorsaTiaDatesActivity;
import com.seltalor.r1smobile.model.FacilityMonthAvailabilityResponse;
import com.seltalor.r1smobile.model.TicketFacility;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Flow collectors for data streams in {@link TorsaTiaDatesActivity}.
 */
public final class DatesFlowCollector implements FlowCollector {

    public final int classId;

    public final TorsaTiaDatesActivity activity;

    public DatesFlowCollector(TorsaTiaDatesActivity activity, int classId) {
        this.classId = classId;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (classId) {
            case 0: {
                TicketFacility facility = (TicketFacility) value;
                activity.ticketFacility = facility;
                return Unit.INSTANCE;
            }
            case 1: {
                List tours = (List) value;
                TorsaTiaDatesActivity activity2 = activity;
                TicketFacility facility2 = activity2.ticketFacility;
                // A null facility passes null guest types to filterBookableTours instead of
                // throwing.
                activity2.tours = TicketTourUtils.filterBookableTours(tours, facility2 != null ? facility2.getGuestTypes() : null);
                return Unit.INSTANCE;
            }
            default: {
                FacilityMonthAvailabilityResponse response = (FacilityMonthAvailabilityResponse) value;
                Map avail = response.getFacilityAvailabilitySummaryViewByLocalDate();
                // A missing map becomes an empty map, so updateAvailability never receives null.
                if (avail == null) {
                    avail = MapsKt.emptyMap();
                }
                TorsaTiaDatesActivity activity3 = activity;
                TorsaTiaDatesActivity.updateAvailability(activity3, avail);
                // The finished month is reported under the current lastRequestId, then the id is
                // incremented so the next load gets a new one.
                activity3.getBinding().calendar.setMonthFinishLoading(activity3.lastRequestId);
                activity3.lastRequestId++;
                // Field 2 is Calendar.MONTH, so startCalendar moves one month per response;
                // pendingCount also rises by one per response and ScrollListenerAdapter compares
                // it with the last visible position.
                activity3.startCalendar.add(2, 1);
                activity3.pendingCount++;
                activity3.refreshCalendar(activity3.isRefreshing);
                // isRefreshing applies to this single refresh only and is reset right after it.
                activity3.isRefreshing = false;
                Date startDate = activity3.startCalendar.getTime();
                Date todayDate = activity3.todayCalendar.getTime();
                int compareResult = Long.compare(startDate.getTime(), todayDate.getTime());
                // Example: startCalendar in March and todayCalendar in June; after advancing to
                // April, April is before June, so loadAvailability fetches again, and the chain
                // continues until startCalendar is no longer before June.
                if (compareResult < 0) {
                    TorsaTiaDatesActivity.loadAvailability(activity3);
                } else {
                    // Setting datesLoaded is what lets ScrollListenerAdapter start the next load
                    // when the list nears its end.
                    activity3.datesLoaded = true;
                    // Moving todayCalendar four months ahead sets the next paging boundary; a
                    // boundary past endDate is pulled back to endDate.
                    activity3.todayCalendar.add(2, 4);
                    Calendar todayRef = activity3.todayCalendar;
                    Date maxDate = activity3.endDate;
                    Date checkDate = todayRef.getTime();
                    long diff = Long.compare(checkDate.getTime(), maxDate.getTime());
                    // Only a boundary strictly after endDate is clamped; an equal date is left
                    // unchanged.
                    if (diff > 0) {
                        activity3.todayCalendar.setTime(activity3.endDate);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

}
