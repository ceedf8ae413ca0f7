/*
 * Supplies a CampgroundViewModel value on demand, chosen by kind. Kind 0 gives the account id, 1
 * the campground id, and any other kind a camping path ending in /itinerary for ITINERARY_SINGLE
 * facilities.
 */
package app.cyravia

class CampgroundViewModelLambda(val receiver: CampgroundViewModel, val kind: Int) :
    Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> receiver.account?.accountId
            1 -> receiver.campgroundId
            else -> with (receiver) {
                if (campground?.facilityType == "ITINERARY_SINGLE") {
                    "/camping/campgrounds/$campgroundId/itinerary"
                } else {
                    "/camping/campgrounds/$campgroundId"

                }

            }
        }
}

}
