package app.campground4

/** Argument keys of the dates screen opened through the camping_dates_navigation destination. */
object CampingDatesNavigation {
    const val PERMIT_ID_ARG = "permitId"
    const val PERMIT_NAME_ARG = "permitName"
    const val SUB_LABEL_TEXT_ARG = "subLabelText"
    const val IS_VEHICLE_PERMIT = "isVehiclePermit"
    const val IS_EVENT_ARG = "isEvent"
    const val OUTSIDE_NAV_ARG = "outsideNav"
}
