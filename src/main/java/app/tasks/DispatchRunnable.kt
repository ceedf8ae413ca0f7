/*
 * Runs one of 30 small jobs on a background or posted thread, chosen by an integer kind and fed
 * two untyped captured values. Each branch casts first and second to the types it expects, so
 * creating one with mismatched values fails with ClassCastException only when run() executes.
 * Several branches catch a failure and pass it to a completion or error callback rather than
 * letting it leave run(). One branch throws on failure after logging. Kind 26 is built through the
 * secondary constructor.
 */
package app.tasks

import D.a0_2
import D.d0_2
import D.h0_2
import D.h_2
import D.q0_2

import F.Q_2
import F.Z_2
import F.c0_2

import H3.e_2
import H3.k
import H3.s_2

import N.m_2

import P.i_2

import P3.l_2
import P3.v_2

import T8.P6_2
import T8.j0_2
import T8.n0_2

import U8.f_2

import Wa.o_2

import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.util.LongSparseArray
import android.view.Surface
import android.view.View
import android.widget.EditText

import androidx.camera.view.PreviewView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.H_2
import androidx.work.impl.WorkDatabase

import com.seltalor.r1smobile.utilities.showSoftKeyboardNow
import com.google.android.gms.internal.measurement.B1_2
import com.google.firebase.messaging.FirebaseMessaging
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleState
import com.mapbox.common.LifecycleUtils

import app.callbacks2.w_2

import j8.r_2

import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Runnable that performs one of several small tasks on the two captured
 * values; [kind] selects the task.
 */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {

    /**
     * Builds kind 26 with the operation list as first and the operation as second; the controller
     * argument is not stored.
     */
    constructor(
        operations: ArrayList<*>,
        operation: androidx.fragment.app.d0_2,
        controller: androidx.fragment.app.i_2,
    ) : this(26, operations, operation)

    /**
     * Kinds 0 to 28 each have a branch; any other value, including a negative one, reaches the
     * final LifecycleUtils branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val item = first as CardItem
                val latch = second as CountDownLatch
                // Any exception from the call is swallowed, so the latch below is always counted
                // down and a thread waiting on it is not left blocked.
                try {
                    val transport = item.transport
                    val priority = g8.d_2.HIGHEST
                    val context = transport.a.b(priority)
                    r_2.a().d.c(context, 1)
                } catch (e: Exception) {
                    // fall through to countDown
                }
                latch.countDown()
            }
            1 -> {
                val ex = first as B1_2
                val view = second as Z_2
                view.h(ex)
            }
            2 -> {
                val cropRunnable = first as h0_2
                // The second value may be null; the first is always invoked and the second only
                // when present.
                val exception = second as h0_2?
                cropRunnable.i()
                exception?.i()
            }
            3 -> {
                (first as a0_2).let { first as a0_2 }.also {
                    (second as Z_2).h(it)
                }
            }
            4 -> {
                val state = first as d0_2
                val exception = second as q0_2
                state.x(exception)
            }
            5 -> {
                val surfaceWithTrace = first as Q_2
                val stackTrace = second as String
                // If either call throws, the failure is logged together with the stack trace
                // captured when this job was made. It is then rethrown as
                // IllegalArgumentException, so this branch ends run() abnormally instead of
                // swallowing the error.
                try {
                    surfaceWithTrace.e.get()
                    surfaceWithTrace.e(
                        Q_2.n.decrementAndGet(),
                        Q_2.m.get(),
                        "Surface terminated",
                    )
                } catch (exception: Exception) {
                    j0_2.c(
                        "DeferrableSurface",
                        "Unexpected surface termination for $surfaceWithTrace\n" +
                            "Stack Trace:\n" + stackTrace
                    )
                    // The message reads c and b while holding surfaceWithTrace.a, so the values
                    // reported labelled closed and use_count are read under that lock.
                    synchronized(surfaceWithTrace.a) {
                        val format = String.format(
                            "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                            surfaceWithTrace,
                            surfaceWithTrace.c,
                            surfaceWithTrace.b,
                        )
                        throw IllegalArgumentException(format, exception)
                    }
                }
            }
            6 -> {
                val origin = first as v_2
                val caption = second as c0_2
                (origin.b as H_2).i(caption)
            }
            7 -> {
                val listener = second as F.d0_2
                val valueTypeCount = first as c0_2
                // Forwards listener.a only while valueTypeCount.a.get() reports true; otherwise
                // the job does nothing.
                if (valueTypeCount.a.get()) {
                    valueTypeCount.b.s(listener.a)
                }
            }
            8 -> {
                val processor = first as e_2
                val workSpecId = second as P3.j
                // The whole loop holds processor.k, so code that changes processor.j under the
                // same lock cannot interleave with it. Each listener receives the id with false.
                synchronized(processor.k) {
                    for (executionListener in processor.j as ArrayList<H3.b_2>) {
                        executionListener.b(workSpecId, false)
                    }
                }
            }
            9 -> {
                val launcher = first as I3.d_2
                val token = second as k
                (launcher.c as l_2).q(token, 3)
            }
            10 -> (first as Aa.a_2).t(second as Exception)
            11 -> {
                val source = first as Aa.a_2
                val comment = second as String
                // An exception from onComment goes to source.o instead of propagating out of
                // run().
                try {
                    (source.c as Jb.d_2).onComment(comment)
                } catch (e: Exception) {
                    source.o(e)
                }
            }
            12 -> {
                val processor = first as N.c_2
                val output = second as m_2
                // The created surface is handed to the renderer and recorded under its output, so
                // later code can look the surface up by output.
                val surface = output.b(processor.c, J.d_2(1, processor, output))
                processor.a.o(surface)
                processor.h.put(output, surface)
            }
            13 -> {
                val processor = first as N.c_2
                val request = second as q0_2
                // The counter is raised before the texture is created, so it is already updated if
                // a later step throws.
                processor.i++
                val renderer = processor.a
                i_2.d(renderer.c as AtomicBoolean, true)
                i_2.c(renderer.e as Thread)
                val textureName = renderer.a
                // The texture is built on the renderer's texture name and sized to the request.
                // Its frame callback on processor goes through the handler processor.d, as
                // SurfaceTexture.setOnFrameAvailableListener requires.
                val texture = SurfaceTexture(textureName)
                val size = request.b
                texture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(texture)
                val executor = processor.c
                request.b(executor, C.e_2(7, processor, request))
                request.a(surface, executor, N.b_2(processor, request, texture, surface))
                texture.setOnFrameAvailableListener(processor, processor.d)
            }
            14 -> {
                // The AtomicReference is read when the job runs, so whichever consumer is stored
                // at that moment receives the wrapped output.
                val output = first as m_2
                ((second as AtomicReference<*>).get() as i2.a_2<h_2>).accept(h_2(output))
            }
            15 -> {
                val listeners = first as List<M3.a_2>
                val tracker = second as N3.e_2
                // Listeners receive tracker.d in list order, all with the same value.
                for (listener in listeners) {
                    listener.a(tracker.d)
                }
            }
            16 -> {
                val processor = first as O.e_2
                val request = second as q0_2
                processor.e++
                val renderer = processor.a
                val primary = request.e
                val size = request.b
                i_2.d(renderer.c as AtomicBoolean, true)
                i_2.c(renderer.e as Thread)
                // request.e selects the texture name. A primary texture is kept in processor.i
                // without a frame listener, and a secondary one is kept in processor.j and gets
                // the frame listener.
                val textureName = if (primary) renderer.n else renderer.o
                val texture = SurfaceTexture(textureName)
                texture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(texture)
                request.a(surface, processor.c, O.d_2(processor, texture, surface))
                if (primary) {
                    processor.i = texture
                } else {
                    processor.j = texture
                    texture.setOnFrameAvailableListener(processor, processor.d)
                }
            }
            17 -> {
                val processor = first as O.e_2
                val output = second as m_2
                val surface = output.b(processor.c, J.d_2(2, processor, output))
                processor.a.o(surface)
                processor.h.put(output, surface)
            }
            18 -> {
                val workManager = first as s_2
                // The UUID is turned into its string form before being passed on.
                val id = (second as UUID).toString()
                P6_2.a(workManager, id)
            }
            19 -> {
                val database = first as WorkDatabase
                val workManager = second as s_2
                val dao = database.B()
                val query = w_2.a(
                    1,
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)",
                )
                // Binds the tag to the query's only parameter, index 1.
                query.t(1, "MEDALLIA_NOTIFICATIONS_WORK")
                val db = dao.a
                db.b()
                val cursor = n0_2.h(db, query, false)
                // The cursor is closed and the query released in the finally block even if reading
                // a row throws. The ids are collected first, so all calls below run after the
                // cursor is closed. Three matching rows give three calls.
                val ids = try {
                    val list = ArrayList<String>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                    list
                } finally {
                    cursor.close()
                    query.b()
                }
                for (id in ids) {
                    P6_2.a(workManager, id)
                }
            }
            20 -> S0.a_2.a(first as S0.c_2, second as LongSparseArray<*>)
            21 -> {
                val holder = first as R8.e_2
                val request = second as q0_2
                (holder.b as PreviewView).l.x(request)
            }
            22 -> {
                val implementation = first as W.s_2
                val request = second as q0_2
                val current = implementation.h
                // h and g are cleared only when the finished request is the very instance stored
                // in h; a stale request leaves them. Any pending l is run and cleared either way.
                if (current != null && current === request) {
                    implementation.h = null
                    implementation.g = null
                }
                val pending = implementation.l
                if (pending != null) {
                    pending.b()
                    implementation.l = null
                }
            }
            23 -> {
                val messaging = first as FirebaseMessaging
                val completion = second as h9.l_2
                // If fetching the value or passing it to b throws, the exception goes to
                // completion.a, so run() itself does not fail.
                try {
                    completion.b(messaging.a())
                } catch (e: Exception) {
                    completion.a(e)
                }
            }
            24 -> {
                val source = first as o_2
                val completion = second as h9.l_2
                try {
                    completion.b(source.a())
                } catch (e: Exception) {
                    completion.a(e)
                }
            }
            25 -> ResourcesCompat.FontCallback.a(
                first as ResourcesCompat.FontCallback,
                second as Typeface,
            )
            26 -> {
                val operations = first as ArrayList<androidx.fragment.app.d0_2>
                val operation = second as androidx.fragment.app.d0_2
                // The follow-up runs only if the operation is still in the list, and it is removed
                // first, so running this job twice for the same operation acts once.
                if (operations.contains(operation)) {
                    operations.remove(operation)
                    val view = operation.c.G
                    val state = operation.a
                    f_2.a(state, view)
                }
            }
            // Passes the EditText and the view to showSoftKeyboardNow unchanged.
            27 -> showSoftKeyboardNow(first as EditText, second as View)
            // Kind 28 and the final branch forward to Mapbox lifecycle helpers with the captured
            // value and state.
            28 -> LifecycleMonitorAndroid.b(first as Map.Entry<*, *>, second as LifecycleState)
            else -> LifecycleUtils.e(first as Rc.k, second as LifecycleState)
        }
    }
}
