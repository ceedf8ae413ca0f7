/*
 * Wraps a Fragment together with one Tour as a single ViewItem.
 */
package app.jalvelor

import androidx.fragment.app.Fragment
import app.binding2.ViewItem
import com.seltalor.r1smobile.model.Tour

class FragmentTourData(val fragment: Fragment, val data: Tour) : ViewItem()
