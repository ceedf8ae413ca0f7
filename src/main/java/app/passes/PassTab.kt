/*
 * Lets the passes package refer to reservationtabs.PassTab by the short name PassTab.
 */
package app.passes

typealias PassTab = reservationtabs.PassTab
