/*
 * Immutable holder that pairs a NavigateBackEvent with a CampingDatesNavigation. The constructor
 * checks neither value, so either may be null.
 */
package app.lifecycle;

import app.campground2.NavigateBackEvent;
import app.pass.detail.CampingDatesNavigation;

public final class ResultPair {
   public final NavigateBackEvent first;
   public final CampingDatesNavigation second;

   public ResultPair(NavigateBackEvent first, CampingDatesNavigation second) {
      this.first = first;
      this.second = second;
   }
}
