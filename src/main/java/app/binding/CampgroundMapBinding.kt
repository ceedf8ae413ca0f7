/*
 * Gives the generated map fragment binding a shorter name in this package.
 */
package app.binding

typealias CampgroundMapBinding = com.seltalor.r1smobile.databinding.CampingCampgroundMapFragmentBinding
