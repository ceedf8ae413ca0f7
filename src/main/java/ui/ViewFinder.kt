/*
 * Gives the one ViewFinder type two names here: ViewFinder and ViewLookup.
 */
package ui

typealias ViewFinder = app.ui2.ViewFinder
typealias ViewLookup = app.ui2.ViewFinder
