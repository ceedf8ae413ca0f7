package app.coroutines3

import B0.j3_2
import J1.o_2
import Qd.z_2
import U8.G_2
import U8.I2_2
import Vd.e_2
import f0.c_2
import app.nestedscroll.a_2

class SwipeToDismissConnection(
    private val offsetAnimatable: c_2,
    private val maxOffset: Float,
    private val scope: e_2
) : a_2 {

    override fun L(source: Int, available: Long): Long {
        val velocity = W0.c_2.e(available)
        val deltaOffset = (offsetAnimatable.d() as Number).toFloat() - velocity
        // Read before the move so the returned amount uses the pre-move offset.
        val vv = (offsetAnimatable.d() as Number).toFloat()

        // Keep the offset between 0 and the maximum, then move the animatable there
        val consumed = I2_2.c(deltaOffset, 0f, maxOffset)
        z_2.u(scope, null, 0, j3_2(offsetAnimatable, consumed, null, 6), 3)
        // The second component is how far the offset moved, e.g. maxOffset 100, offset 30, delta
        // -20 clamps to 0 and returns 30.
        return G_2.a(0f, vv - consumed)
    }

    /**
     * With maxOffset 500, offsets above 200 settle at 500.
     */
    override suspend fun t0(consumed: Long, available: Long): o_2 {
        // Settle fully open past 40% of the maximum offset, otherwise back to 0
        val targetValue = if (((offsetAnimatable.d() as Number).toFloat() > (0.4f * maxOffset))) maxOffset else 0f
        c_2.b(offsetAnimatable, targetValue, f0.d_2.r(200, 0, null, 6))
        return o_2(0L)
    }
}
