/*
 * Holds a fragment and a tour together as one view item.
 */
package app.tour.list

import androidx.fragment.app.Fragment
import app.binding2.ViewItem
import com.seltalor.r1smobile.model.Tour

class TourDetailParams(val fragment: Fragment, val data: Tour): ViewItem()
