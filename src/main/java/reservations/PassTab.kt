/*
 * Exposes the my-reservations tab enum under the reservations package name.
 */
package reservations

typealias PassTab = reservationtabs.PassTab
