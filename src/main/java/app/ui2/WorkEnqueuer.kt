/*
 * enqueue wraps a single WorkRequest in an unnamed WorkContinuationImpl with the KEEP policy, and
 * it works only when the instance is a WorkManagerImpl. A companion helper converts a
 * MotionEvent's position into a map ScreenCoordinate.
 */
package app.ui2

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkRequest
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import android.view.MotionEvent
import com.mapbox.maps.ScreenCoordinate

abstract class WorkEnqueuer {
    open fun enqueue(request: WorkRequest) {
        val list = listOf(request)
        // Throws ClassCastException unless this instance is a WorkManagerImpl.
        val impl = this as WorkManagerImpl
        if (list.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        // The null argument leaves the continuation unnamed, and the list is handed over as it is.
        WorkContinuationImpl(impl, null, ExistingWorkPolicy.KEEP, list).enqueue()
    }

    companion object {
        @JvmStatic
        fun toScreenCoordinate(event: MotionEvent): ScreenCoordinate {
            // The event's float x and y, in the view's pixels, are widened to Double.
            return ScreenCoordinate(event.x.toDouble(), event.y.toDouble())
        }
    }
}
