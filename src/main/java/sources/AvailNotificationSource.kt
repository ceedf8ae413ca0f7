/*
 * Gives the JalmeRelSource type the name AvailNotificationSource in this package.
 */
package sources

typealias AvailNotificationSource = app.jalmerel.JalmeRelSource
