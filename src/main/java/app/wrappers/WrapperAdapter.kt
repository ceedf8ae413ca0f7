/*
 * Acts as an adapter that implements many callback interfaces and dispatches on kind and the
 * runtime type of target. Most members cast target to the type the call needs and forward to it.
 * Each constructor picks target and kind together, for example a WorkDatabase gets kind 28 and an
 * EditText is wrapped under kind 17. Only accept, onSuccess, z and toString branch on kind; every
 * other member assumes target already has the right type, and a mismatch throws
 * ClassCastException. The companion holds stateless helpers, among them fan-out to each logger in
 * a shared list.
 */
package app.wrappers

import android.graphics.Typeface
import android.os.Parcel
import android.util.Size
import android.util.SparseArray
import android.view.MenuItem
import android.view.Surface
import android.view.View
import android.widget.EditText
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import app.actions.StringHelpers
import app.base.ComposableFactory
import app.base.ShowRatesEvent
import app.navigation4.NavItemListener
import app.search.ui2.navigateToTab
import com.seltalor.r1smobile.utilities.routeToLoginIfNeeded
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.IOException
import java.io.StringWriter
import java.util.HashMap
import java.util.concurrent.Executor

/**
 * target is a var, so it can be swapped after construction; kind stays fixed.
 */
class WrapperAdapter(var target: Any?, val kind: Int) : F.s0_2, k2.s_2, F9.a_2, I.c_2, A8.o_2, F.a0_2, n.j, F.i0_2, O1.j {

    /**
     * marker only tells this overload apart from the primary one; target starts null, so members
     * that cast it throw until it is assigned.
     */
    constructor(kind: Int, marker: Char) : this(null, kind)

    /**
     * request becomes target under kind 21, which accept's else branch reads as F8.a_2.
     */
    constructor(client: F8.g_2, request: F8.a_2) : this(request, 21)

    /**
     * Every event writes to the same key, ComposableFactory's class, so only the last event's kind
     * survives; events of kinds 1 then 4 give a map holding 4, and an empty set gives an empty
     * map.
     */
    constructor(target: Set<ShowRatesEvent>) : this(HashMap<Any, Any?>().apply {
        target.forEach { event ->
            this[ComposableFactory::class.java] = event.kind
        }
    }, 0)

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 28)
    constructor(capacity: Int) : this(Bc.q_2(capacity), 6)
    /**
     * The Byte marker selects this overload, and quirkFor turns kind into the starting target;
     * kind 12, for example, gets a fresh ThreadLocal.
     */
    constructor(kind: Int, marker: Byte) : this(quirkFor(kind), kind)
    constructor(text: EditText) : this(P3.c_2(text), 17)

    /**
     * This and the other B1_2 overrides forward to target; E and l also pass the returned info
     * through wrapCameraInfo.
     */
    override fun D(): Int = (target as B1_2).D()
    override fun E(): D.V_2? = wrapCameraInfo((target as B1_2).E())
    /**
     * The view is hidden only when it has a parent, but a(0) is called on target either way.
     */
    fun hideView(view: View) {
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as K9.h_2).a(0)
    }
    /**
     * Kind 15 sends a one-way transaction (code 1, flag 1, no reply parcel) and then reports null
     * to the callback. Every other kind writes an F8.f_2 built around the callback as a strong
     * binder and hands the parcel to nodeInfo.a.
     */
    override fun accept(oq: Any?, m: Any?) {
        when (kind) {
            15 -> {
                val item = oq as D8.d_2
                val callback = m as h9.l_2
                val fragment = item.t() as D8.a_2
                val fork = target as B8.q_2
                val data = Parcel.obtain()
                data.writeInterfaceToken(fragment.g)
                O8.c_2.c(data, fork)
                // The finally block returns the parcel to the pool even when transact throws.
                try {
                    fragment.f.transact(1, data, null, 1)
                } finally {
                    data.recycle()
                }
                callback.b(null)
            }
            else -> {
                val item = oq as F8.h_2
                val callback = m as h9.l_2
                val promise = F8.f_2(0, callback)
                val nodeInfo = item.t() as F8.e_2
                val futureAssembler = target as F8.a_2
                val data = Parcel.obtain()
                data.writeInterfaceToken(nodeInfo.g)
                data.writeStrongBinder(promise)
                O8.c_2.c(data, futureAssembler)
                nodeInfo.a(data, 1)
            }
        }
    }
    /**
     * Builds the writer from target's a, b, c and d, writes item, and flushes the underlying
     * writer so buffered text reaches output before toString reads it.
     */
    fun serialize(item: Any?): String {
        val output = StringWriter()
        try {
            val serializer = target as Ka.d_2
            val out = Ka.e_2(output, serializer.a, serializer.b, serializer.c, serializer.d)
            out.h(item)
            out.j()
            out.b.flush()
        } catch (inter: IOException) {
            // Whatever was written before the failure is returned
        }
        return output.toString()
    }
    override fun close() = (target as B1_2).close()
    override fun f(): Int = (target as B1_2).f()
    override fun g(): Int = (target as B1_2).g()
    override fun getSurface(): Surface? = (target as B1_2).getSurface()
    /**
     * Moves the provider's pager one page back, from page 3 to 2, only when its r flag is set. The
     * index comes from the view's pager, and the method returns true in every case.
     */
    override fun k(view: View): Boolean {
        val pager = view as ViewPager2
        val provider = target as P3.n_2
        val previousItem = pager.currentItem - 1
        val providerPager = provider.d as ViewPager2
        if (providerPager.r) {
            providerPager.b(previousItem)
        }
        return true
    }
    private fun handleFailure(it: Throwable) {}
    override fun l(): D.V_2? = wrapCameraInfo((target as B1_2).l())
    override fun m(): Int = (target as B1_2).m()
    override fun n(): F.N_2 = target as F.N_2
    /**
     * The error is only logged under this tag.
     */
    override fun onError(e: Throwable) {
        T8.j0_2.d("ObserverToConsumerAdapter", "Unexpected error in Observable", e)
    }
    /**
     * Kind 13 ignores the value and kind 14 runs target. Any other kind completes target with w;
     * if b throws, that exception goes to d, so the failure reaches the same target rather than
     * the caller.
     */
    override fun onSuccess(w: Any?) {
        when (kind) {
            13 -> {
            }
            14 -> {
                (target as N.f_2).run()
            }
            else -> {
                val promise = target as O1.i_2
                try {
                    promise.b(w)
                } catch (inter: Throwable) {
                    promise.d(inter)
                }
            }
        }
    }
    override fun p() = (target as B1_2).p()
    /**
     * When the tapped item is already the selected one and f is set, the tap is always consumed.
     * It navigates to the tab unless routeToLoginIfNeeded returns true.
     */
    override fun q(window: n.l_2, cond: MenuItem): Boolean {
        val fragment: E9.m_2 = target as BottomNavigationView
        if (fragment.f != null && cond.itemId == fragment.selectedItemId) {
            val listener = fragment.f as NavItemListener
            val callback = listener.context
            val host = listener.navigationCallback
            return if (!routeToLoginIfNeeded(callback, cond.itemId)) {
                navigateToTab(host, callback, cond.itemId)
                true
            } else {
                true
            }
        }
        // Otherwise the selection listener decides: true returned here consumes the tap and leaves
        // the item unselected, which happens only when the listener answers false. Without a
        // listener the item is selected.
        val selectedListener = fragment.e
        if (selectedListener != null) {
            return !selectedListener.a(cond)
        }
        return false
    }
    override fun A(window: n.l_2) {}
    override fun r(z0: F.Z_2, executor: Executor) {
        (target as B1_2).r(C.e_2(4, this, z0), executor)
    }
    override fun s(it: Any?) = (target as i2.a_2).accept(it)
    override fun t(typeface: Typeface) {
        val z = target as C9.f_2
        if (z.m(typeface)) z.i(false)
    }
    override fun toString(): String {
        return when (kind) {
            27 -> (target as Kb.f_2).get()
            else -> super.toString()
        }
    }
    /**
     * The check fails if worker.b is already set, so each worker takes one result holder.
     */
    override fun x(w: O1.i_2): Any {
        val worker = target as I.d_2
        T8.W_2.f("The result can only set once!", worker.b == null)
        worker.b = w
        return "FutureChain[$worker]"
    }
    /**
     * Mirrors onSuccess: kind 13 closes target, kind 14 ignores the error, and any other kind
     * fails target with it.
     */
    override fun z(it: Throwable) {
        when (kind) {
            13 -> (target as D.V_2).close()
            14 -> Unit
            else -> (target as O1.i_2).d(it)
        }
    }

    companion object {
        /**
         * Null in gives null out; otherwise the Size is built as width g() by height f().
         */
        fun wrapCameraInfo(info: D.V_2?): D.i0_2? = if (info != null) {
            D.i0_2(
                info,
                Size(info.g(), info.f()),
                J.c_2(
                    R.h_2(
                        null,
                        F.H0_2.b,
                        info.T().b()
                    )
                )
            )
        } else {
            null
        }
        /**
         * Each broadcast helper calls the matching level on every logger in Ce.a_2.b in list
         * order; with an empty list nothing is logged.
         */
        fun broadcastDebug(vararg args: Any?) {
            for (logger in Ce.a_2.b) {
                logger.d(*args)
            }
        }
        /**
         * Returns for an empty list; otherwise throws what StringHelpers.castFailure builds from
         * an iterator whose first element is not yet consumed.
         */
        fun requireEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) throw StringHelpers.castFailure(iterator)
        }
        fun broadcastInfo(vararg args: Any?) {
            for (logger in Ce.a_2.b) {
                logger.i(*args)
            }
        }
        fun broadcastWarning(vararg args: Any?) {
            for (logger in Ce.a_2.b) {
                logger.w(*args)
            }
        }
        fun broadcastError(vararg args: Any?) {
            for (logger in Ce.a_2.b) {
                logger.e(*args)
            }
        }
        // Initial target for the kinds built by the (kind, marker: Byte) constructor
        private fun quirkFor(kind: Int): Any? = when (kind) {
            // Kinds 2 and 3 look up a specific quirk; any unlisted kind, 0 included, falls through
            // to the SmallDisplaySizeQuirk lookup.
            2 -> z.a_2.a.c(ExtraSupportedSurfaceCombinationsQuirk::class.java)
            3 -> z.a_2.a.c(ExtraCroppingQuirk::class.java)
            12 -> ThreadLocal<Any?>()
            22 -> SparseArray<Any?>(10)
            29 -> R2.h_2(0)
            else -> z.a_2.a.c(SmallDisplaySizeQuirk::class.java)
        }
    }
}
