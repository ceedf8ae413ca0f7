/*
 * Lets app.alerts code name AvailabilityAlertsViewModel without its package.
 */
package app.alerts

typealias AlertsViewModel = app.availability.alerts.AvailabilityAlertsViewModel
