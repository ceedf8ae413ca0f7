/*
 * Inflates AlertView under the app theme with a null attribute set. Checks how setCount,
 * setShowCloseButtonVisibility and setCloseListener change the visibility of the count label, the
 * details container and the close button.
 */
package com.seltalor.r1smobile.views

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.seltalor.r1smobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlertViewBindingTest {

    private fun alertView() = AlertView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null)

    @Test
    fun theCountShowsWithTheButtonAndHidesAtZero() {
        val view = alertView()
        val count = view.findViewById<TextView>(R.id.count_label)!!

        // A positive count shows as its digits, and the label becomes visible.
        view.setCount(3)
        assertEquals("3", count.text.toString())
        assertEquals(View.VISIBLE, count.visibility)

        view.setCount(0)
        // A count of zero hides the label and also hides the details container. The next test
        // shows that the container is visible after inflation.
        assertEquals(View.GONE, count.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.alert_details_container)!!.visibility)
    }

    @Test
    fun theButtonShowsByDefaultWhenInflated() {
        assertEquals(View.VISIBLE, alertView().findViewById<View>(R.id.alert_details_container)!!.visibility)
    }

    @Test
    fun theCloseButtonHidesItselfUnlessAListenerReplacesIt() {
        val view = alertView()
        val close = view.findViewById<View>(R.id.dismiss_image_button)!!

        view.setShowCloseButtonVisibility(true)
        assertEquals(View.VISIBLE, close.visibility)
        // With no listener set, a click hides the close button itself.
        close.performClick()
        assertEquals(View.GONE, close.visibility)

        var closed = false
        view.setShowCloseButtonVisibility(true)
        // After a listener is set, a click calls the listener and the button stays visible.
        view.setCloseListener { closed = true }
        close.performClick()
        assertEquals(true, closed)
        assertEquals(View.VISIBLE, close.visibility)
    }
}
