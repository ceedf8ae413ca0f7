/*
 * Gives the my-passes row types alternative names, and builds a year header row from its text and
 * an expired flag.
 */
package app.passitems

import app.pass5.AlertState
import app.pass5.AmericanTheBeautifulPass
import app.pass5.EmptyState
import app.pass5.Pass
import app.pass5.ShowFlagState
import app.pass5.SpacerState
import app.pass5.YearHeader

typealias IapPass = AmericanTheBeautifulPass

typealias ReservationPassItem = Pass

typealias Spacer = SpacerState

typealias Empty = ShowFlagState

typealias YearHeaderItem = EmptyState

typealias AlertItem = AlertState

/**
 * Passes both arguments to YearHeader in the same order.
 */
fun YearHeaderEntry(textContent: String, isExpired: Boolean) = YearHeader(textContent, isExpired)
