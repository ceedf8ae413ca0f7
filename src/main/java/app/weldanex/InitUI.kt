/*
 * Carries a loaded pass reservation detail for the collector to render.
 */
package app.weldanex

import app.pass4.PassReservationDetail

data class InitUI(val passReservationDetail: PassReservationDetail) : UiEvent
