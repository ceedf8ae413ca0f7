/*
 * Subclasses CampgroundFragment without overrides, so it behaves exactly like its parent.
 */
package app.cyravia

class CampgroundFragmentWrapper : CampgroundFragment()
