/*
 * Exposes the my-reservations tab enum under the tabs package name.
 */
package tabs

typealias PassTab = reservationtabs.PassTab
