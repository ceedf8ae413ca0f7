package app.ui2

import G3.y_2
import H3.p_2
import H3.s_2
import android.view.MotionEvent
import com.mapbox.maps.ScreenCoordinate

abstract class WorkEnqueuer {
    open fun enqueue(request: y_2) {
        val list = listOf(request)
        // Throws ClassCastException unless this instance is an s_2.
        val impl = this as s_2
        if (list.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        p_2(impl, null, 2, list).b()
    }

    companion object {
        @JvmStatic
        fun toScreenCoordinate(event: MotionEvent): ScreenCoordinate {
            return ScreenCoordinate(event.x.toDouble(), event.y.toDouble())
        }
    }
}
