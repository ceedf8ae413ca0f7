/*
 * Records pointer samples for velocity tracking and fits a least-squares polynomial of degree at
 * most two. updateVelocityTracker feeds x and y positions, including any historical ones, into two
 * AxisTracker buffers. It clears both buffers on a press, and on a release that follows a pause of
 * more than 40 ms. fitPolynomial solves the fit through a Gram–Schmidt QR decomposition built on
 * dot, and containsPoint is an inclusive rectangle test.
 */
package app.ui2

import geometry.Bounds
import geometry.Offsets
import pointer.PointerChange
import pointer.PointerChanges
import tracking.AxisTracker
import velocity.VelocityState

fun updateVelocityTracker(tracker: VelocityState, event: PointerChange) {
    // mouseBuffer holds the x samples and touchBuffer holds the y samples.
    val touchBuffer = tracker.yTracker as AxisTracker
    val mouseBuffer = tracker.xTracker as AxisTracker
    val press = PointerChanges.isPressed(event)
    val eventTime = event.uptimeMillis
    if (press) {
        touchBuffer.samples.fill(null)
        touchBuffer.index = 0
        mouseBuffer.samples.fill(null)
        mouseBuffer.index = 0
        tracker.lastEventTime = 0L
    }
    // A release adds no sample. Historical changes are added before the current one so that
    // timestamps go in ascending order.
    if (!PointerChanges.isReleased(event)) {
        for (historicalChange in event.historical ?: emptyList()) {
            val historicalTime = historicalChange.uptimeMillis
            mouseBuffer.addDataPoint(Offsets.x(historicalChange.position), historicalTime)
            touchBuffer.addDataPoint(Offsets.y(historicalChange.position), historicalTime)
        }
        mouseBuffer.addDataPoint(Offsets.x(event.position), eventTime)
        touchBuffer.addDataPoint(Offsets.y(event.position), eventTime)
    }
    // A release that comes too late after the previous event discards all samples. For example, a
    // last move at 1000 ms and a release at 1050 ms gives 50 > 40, so the buffers are cleared; a
    // release at 1030 ms keeps them.
    if (PointerChanges.isReleased(event) && eventTime - tracker.lastEventTime > 40L) {
        touchBuffer.samples.fill(null)
        touchBuffer.index = 0
        mouseBuffer.samples.fill(null)
        mouseBuffer.index = 0
        tracker.lastEventTime = 0L
    }
    // This runs after the checks above, so each comparison uses the previous event's time.
    tracker.lastEventTime = eventTime
}

fun containsPoint(bounds: Bounds, x: Float, y: Float): Boolean {
    // All four edges are inclusive, so a point lying exactly on the border counts as inside.
    return x <= bounds.right && bounds.left <= x && y <= bounds.bottom && bounds.top <= y
}

/**
 * The loop length comes from a, so b must be at least as long as a.
 */
fun dot(a: FloatArray, b: FloatArray): Float {
    val n = a.size
    var sum = 0.0F
    for (i in 0 until n) {
        sum += a[i] * b[i]
    }
    return sum
}

fun fitPolynomial(x: FloatArray, y: FloatArray, n: Int, out: FloatArray) {
    if (n == 0) {
        Preconditions.fail("At least one point must be provided")
    }
    // The degree grows with the number of points: one point gives a constant, two give a line, and
    // three or more give a quadratic. out therefore needs room for min(3, n) coefficients, stored
    // lowest degree first.
    val k = Math.min(2, n - 1)           // poly degree
    val m = k + 1                        // number of coefficients

    /* 1.   V[j][i] = x^j */
    val V = Array(m) { FloatArray(n) }
    for (i in 0 until n) {
        V[0][i] = 1f
        for (j in 1 until m)
            V[j][i] = V[j - 1][i] * x[i]
    }

    /* 2.   Gram–Schmidt  →  Q, R         */
    val Q = Array(m) { FloatArray(n) }
    val R = Array(m) { FloatArray(m) }   // upper-triang

    for (j in 0 until m) {
        val v = Q[j]
        V[j].copyInto(v, 0, 0, n)

        for (k in 0 until j) {
            val qk = Q[k]
            val proj = dot(v, qk)
            for (i in 0 until n)
                v[i] -= proj * qk[i]
        }

        var norm = Math.sqrt(dot(v, v).toDouble()).toFloat()
        // If the columns are dependent, for example when every x is equal, the norm is near zero.
        // Clamping it prevents a division by zero.
        if (norm < 1e-6f) norm = 1e-6f
        val invNorm = 1f / norm

        for (i in 0 until n)
            v[i] *= invNorm

        // build row j of R
        val rCol = R[j]
        // Row j of R holds q_j · V_k for k ≥ j and zeros below the diagonal.
        for (k in 0 until m)
            rCol[k] = if (k < j) 0f else dot(v, V[k])
    }

    /* 3.   solve R · a = Qᵀ · y   (back-substitution) */
    for (i in m - 1 downTo 0) {
        var sum = dot(Q[i], y)         // (Qᵀ·y)[i]
        val rRow = R[i]
        for (j in m - 1 downTo i + 1)
            sum -= rRow[j] * out[j]
        out[i] = sum / rRow[i]
    }
}
