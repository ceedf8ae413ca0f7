/*
 * Lets code in this package use app.ui2.ViewFinder as ViewFinder.
 */
package views

typealias ViewFinder = app.ui2.ViewFinder
