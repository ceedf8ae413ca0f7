/*
 * Setter-style functions for the reservations empty view. Each one assigns a single property: the
 * icon resource, the title, the description or the action title.
 */
package app.passes

import com.seltalor.r1smobile.activities.account.reservation.myreservations.views.ReservationsEmptyView

fun ReservationsEmptyView.setIcon(icon: Int) { this.icon = icon }
fun ReservationsEmptyView.setTitle(title: CharSequence) { this.title = title }
fun ReservationsEmptyView.setDescription(description: CharSequence) { this.description = description }
fun ReservationsEmptyView.setActionTitle(actionTitle: CharSequence) { this.actionTitle = actionTitle }
