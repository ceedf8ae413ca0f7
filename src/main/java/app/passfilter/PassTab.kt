/*
 * Lets the pass filter code refer to app.passtabs.PassTab by the short name PassTab.
 */
package app.passfilter

typealias PassTab = app.passtabs.PassTab
