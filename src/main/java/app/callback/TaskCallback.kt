package app.callback

import android.app.AlertDialog
import android.content.Context
import android.database.Cursor
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import app.account.callbacks.DialogDismissListener
import app.actions.DialogActionListener
import app.callbacks2.LambdaDispatcher
import app.callbacks3.SwitchLambda
import app.ratings.ItemMapper
import app.search.suggest.SuggestionClickHandler
import app.state.StateHolder
import app.ui.lambda.CaseLambda
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.activities.account.reservation.myreservations.search.MyReservationsSearchActivity
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity
import com.seltalor.r1smobile.activities.torsatia.detail.TorsaTiaDetailsFragment
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoFragment
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment
import com.seltalor.r1smobile.activities.torsatia.selection.TorsaTiaTourSelectionActivity
import com.seltalor.r1smobile.activities.tour.detail.TourDetailFragment
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsFragment
import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.activities.tour.selection.TourSelectionActivity
import com.seltalor.r1smobile.utilities.LocationHandler
import com.mapbox.bindgen.Expected
import com.mapbox.common.location.GetLocationCallback
import com.mapbox.common.location.GoogleDeviceLocationProvider
import com.mapbox.common.location.Location
import com.mapbox.common.movement.GoogleActivityRecognition
import com.mapbox.geojson.Feature
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback
import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorDelegate
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.NativeObserver
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.QueryRenderedFeaturesCallback
import com.mapbox.maps.RenderFrameFinished
import com.mapbox.maps.RenderFrameFinishedCallback
import com.mapbox.maps.debugoptions.DebugOptionsController
import com.mapbox.maps.renderer.MapboxRenderer
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import w.L

/**
 * Shared callback that dispatches each invocation on [kind] to the handler held in [target].
 */
class TaskCallback(
    public val target: Any,
    public val kind: Int
) : SwipeRefreshLayout.OnRefreshListener, QueryRenderedFeaturesCallback, ActivityResultCallback<Any?>, OnFailureListener,
    MapLoadingErrorDelegate, CameraChangedCallback, RenderFrameFinishedCallback, OnSuccessListener<Any?>,
    ke.u_2, r8.b_2<Any?>, pa.d_2<Any?>, GetLocationCallback {
    /**
     * Kind 3 expects a GoogleDeviceLocationProvider as target, and every other kind expects a
     * String. A target of the wrong type throws ClassCastException.
     */
    override fun onFailure(exception: Exception) {
        when (kind) {
            3 -> GoogleDeviceLocationProvider.i(target as GoogleDeviceLocationProvider, exception)
            else -> GoogleActivityRecognition.Companion.a(target as String, exception)
        }
    }

    /**
     * The config argument is ignored, so the same target is returned for every config.
     */
    override fun a(config: oe.h_2): ke.v_2 {
        return target as ke.v_2
    }

    /**
     * Kind 15 expects an ItemMapper, and every other kind falls through to SwitchLambda. The
     * success value is passed on unchanged.
     */
    override fun onSuccess(it: Any?) {
        when (kind) {
            15 -> {
                val item: ItemMapper = target as ItemMapper
                val tmp: Context? = MyApplication.appContext
                item.invoke(it)
                return
            }

            else -> {
                val switch: SwitchLambda = target as SwitchLambda
                switch.invoke(it)
                return
            }
        }
    }

    /**
     * Any kind not listed here falls into the else branch and is cast to TourSelectionActivity.
     */
    override fun onRefresh() {
        when (kind) {
            10 -> {
                val o: TorsaTiaDetailsFragment = target as TorsaTiaDetailsFragment
                o.startRefresh()
                return
            }

            // This branch does not reload anything; it only hides the swipe-to-refresh spinner.
            0 -> {
                val o: MyReservationsSearchActivity = target as MyReservationsSearchActivity
                val t: Int = MyReservationsSearchActivity.DEFAULT_INDEX
                o.binding.swipeRefresh.isRefreshing = false
                return
            }

            17 -> {
                val o: TourDetailFragment = target as TourDetailFragment
                o.refreshTour()
                return
            }

            18 -> {
                val o: TourFacilityDetailsFragment = target as TourFacilityDetailsFragment
                o.loadData()
                return
            }

            20 -> {
                val o: TourListFragment = target as TourListFragment
                o.refreshTours()
                return
            }

            11 -> {
                val o: ElmeNoFragment = target as ElmeNoFragment
                o.loadTourDetails()
                return
            }

            12 -> {
                val o: TorsaTiaListFragment = target as TorsaTiaListFragment
                o.reloadTours()
                return
            }

            14 -> {
                val o: TorsaTiaTourSelectionActivity = target as TorsaTiaTourSelectionActivity
                val t: Int = TorsaTiaTourSelectionActivity.DEFAULT_SELECTION
                o.reloadData()
                return
            }

            else -> {
                val o: TourSelectionActivity = target as TourSelectionActivity
                val t: Int = TourSelectionActivity.DEFAULT_QUANTITY
                o.reloadData()
                return
            }
        }
    }

    /**
     * The callback is invoked exactly once, with either the found features or an empty list.
     */
    override fun run(result: Expected<String, List<QueriedRenderedFeature>>) {
        val type = target
        val callback = type as CaseLambda
        val features = result.value
        // A null value means the result carries an error instead of features, and that case is
        // handled after this block.
        if (features != null) {
            val v = ArrayList<Feature>()
            val iterator = features.iterator()
            while (iterator.hasNext()) {
                val featureValue =
                    iterator.next() as QueriedRenderedFeature
                val f = featureValue.queriedFeature.feature
                // Queried features without a GeoJSON feature are skipped, so the list can be
                // shorter than the query result.
                if (f != null) {
                    v.add(f)
                }
            }
            callback.invoke(v)
            return
        }

        // On error the callback gets an empty list rather than the error string.
        callback.invoke(emptyList<Feature>())
    }

    /**
     * For kinds 2 and the default branch, result must be a Boolean, or the cast throws.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            2 -> {
                val o: SearchSuggestComposeActivity = target as SearchSuggestComposeActivity
                val c: Boolean = result as Boolean
                val code: Int = SearchSuggestComposeActivity.DEFAULT_CODE
                // On true the location flow starts; on false a dialog is shown instead.
                if (c) {
                    LocationHandler.Companion.shared().ensureLocationReadyAndGet(
                        o,
                        SuggestionClickHandler(o, 0)
                    )
                } else {
                    AlertDialog.Builder(o, 2132017154).setTitle(o.getString(2131952343)).setMessage(
                        o.getString(
                            2131952342
                        )
                    ).setNegativeButton(
                        o.getString(
                            2131951930
                        ), DialogDismissListener(13)
                    ).setPositiveButton(
                        o.getString(
                            2131952341
                        ), DialogActionListener(o, 7)
                    ).show()
                }
                return
            }

            9 -> {
                val type: E0.b0_2 = target as E0.b0_2
                (type.value as (Any?) -> Unit).invoke(result)
                return
            }

            else -> {
                val o: HomeScreenComposeActivity = target as HomeScreenComposeActivity
                val c: Boolean = result as Boolean
                val v: Int = HomeScreenComposeActivity.DEFAULT_VALUE
                // If stateHolder is null, a true result does nothing at all.
                if (c) {
                    val l: StateHolder? = o.stateHolder
                    if (l != null) {
                        LocationHandler.Companion.shared().ensureLocationReadyAndGet(
                            o,
                            LambdaDispatcher(
                                l,
                                5
                            )
                        )
                    }
                } else {
                    // On false the navigator is called with null, and only if it is set.
                    val t: CaseLambda? = o.navigator
                    if (t != null) {
                        t.invoke(null)
                    }
                }
                return
            }
        }
    }

    override fun sendMapLoadingError(error: MapLoadingError) {
        when (kind) {
            5 -> {
                val type: NativeObserver = target as NativeObserver
                MapboxMap.q(type, error)
                return
            }

            else -> {
                val t: MapboxMap = target as MapboxMap
                MapboxMap.u(t, error)
                return
            }
        }
    }

    override fun d(): Any? {
        when (kind) {
            24 -> {
                val type: q8.i_2 = target as q8.i_2
                val e: Int = m8.a_2.e
                val value = P3.n_2()
                value.a = null
                value.b = ArrayList()
                value.c = null
                value.d = ""
                val linked: HashMap<Any, Any> = HashMap()
                val db = type.a()
                // The read and the setTransactionSuccessful call share one transaction, and
                // endTransaction always runs in the finally block, even if the query throws.
                db.beginTransaction()

                try {
                    val stats = q8.i_2.A(
                        db.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            emptyArray()
                        ),
                        F.S_2(type, linked, value, 10)
                    ) as m8.a_2
                    db.setTransactionSuccessful()
                    return stats
                } finally {
                    db.endTransaction()
                }
            }

            // Counting and deleting happen in one transaction, so a failure rolls back both.
            25 -> {
                val type: q8.d_2 = target as q8.d_2
                val store: q8.i_2 = type as q8.i_2
                // This is the cutoff for old events. For example, with e() at 10,000 and d.d at
                // 3,000, rows with timestamp_ms below 7,000 are affected.
                val e: Long = store.b.e() - store.d.d
                val db = store.a()
                db.beginTransaction()
                try {
                    val args = arrayOf<String>(e.toString())

                    val cursor: Cursor = db.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    // The cursor is closed before the delete runs, even if reading a row throws.
                    try {
                        while (cursor.moveToNext()) {
                            val count: Int = cursor.getInt(0)
                            val transportName: String? = cursor.getString(1)
                            // Each transport's count is recorded as MESSAGE_TOO_OLD before those
                            // rows are deleted. transportName can be null for rows without one.
                            store.h(count, m8.c_2.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The same args as the count query are used, so the deleted rows are exactly
                    // the ones just counted.
                    val deleted = db.delete("events", "timestamp_ms < ?", args)
                    db.setTransactionSuccessful()
                    return deleted
                } finally {
                    db.endTransaction()
                }
            }

            // This clears all dropped-event counts and stamps last_metrics_upload_ms with b.e(),
            // both in one transaction.
            26 -> {
                val type: q8.i_2 = (target as Da.e_2).i as q8.i_2
                val db = type.a()
                db.beginTransaction()
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    db.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + type.b.e()
                    ).execute()
                    db.setTransactionSuccessful()
                    return null
                } finally {
                    db.endTransaction()
                }
            }

            else -> {
                val task: Wa.t_2 = target as Wa.t_2
                val o: q8.d_2 = task.b as q8.d_2
                val e: Iterator<*> = o.c(da.b_2(16)).iterator()
                while (e.hasNext()) {
                    val entry: j8.j = e.next() as j8.j
                    val type: ia.m_2 = task.c as ia.m_2
                    type.j(entry, 1, false)
                }
                return null
            }
        }
    }


    @Throws(IOException::class)
    fun sendRequest(request: Wa.g_2): F.D_2 {
        val c: h8.b_2 = target as h8.b_2
        val url: URL = request.b as URL
        run {
            val tag = "TRuntime.".plus("CctTransportBackend")
            // Level 4 is Log.INFO, and checking it first skips formatting when INFO logging is
            // off.
            if (Log.isLoggable(tag, 4)) {
                Log.i(tag, String.format("Making request to: %s", url))
            }
        }
        val urlConnection: HttpURLConnection =
            url.openConnection() as HttpURLConnection
        // The connect timeout is 30,000 ms (30 s), and the read timeout comes from c.g.
        urlConnection.setConnectTimeout(30000)
        urlConnection.setReadTimeout(c.g)
        urlConnection.setDoOutput(true)
        // Redirects are not followed automatically, so 301, 302 and 307 reach the branches below
        // and go back to the caller.
        urlConnection.setInstanceFollowRedirects(false)
        urlConnection.setRequestMethod("POST")
        urlConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // The request body is gzip-compressed below, and a gzip response is also accepted.
        urlConnection.setRequestProperty("Content-Encoding", "gzip")
        urlConnection.setRequestProperty("Content-Type", "application/json")
        urlConnection.setRequestProperty("Accept-Encoding", "gzip")
        val e: String? = request.d as String?
        if (e != null) {
            urlConnection.setRequestProperty("X-Goog-Api-Key", e)
        }
        // Only opening and writing the body are inside this try. ConnectException and
        // UnknownHostException are IOException subclasses, so they must be caught before the
        // IOException clause, or they would be reported as 400 instead of 500.
        try {
            val outputStream = urlConnection.outputStream
            // The inner use closes the gzip stream first, which writes the gzip trailer, and then
            // the connection's output stream is closed.
            outputStream.use {
                val gzippedOutputStream =
                    GZIPOutputStream(outputStream)
                gzippedOutputStream.use {
                    val encoder: jb.c_2 = c.a
                    val reader: i8.m_2 = request.c as i8.m_2
                    val writer = BufferedWriter(
                        OutputStreamWriter(
                            gzippedOutputStream
                        )
                    )
                    val b: Ka.d_2 = encoder.b as Ka.d_2
                    val jsonWriter: Ka.e_2 = Ka.e_2(
                        writer,
                        b.a,
                        b.b,
                        b.c,
                        b.d
                    )
                    jsonWriter.h(reader)
                    jsonWriter.j()
                    // The BufferedWriter is never closed, so without this flush its buffered JSON
                    // would be lost before the gzip stream closes.
                    jsonWriter.b.flush()
                }
            }
        } catch (connectError: ConnectException) {
            T8.v5_2.c(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                connectError
            )
            return F.D_2(500, null, 0L)
        } catch (hostError: UnknownHostException) {
            T8.v5_2.c(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                hostError
            )
            return F.D_2(500, null, 0L)
        } catch (encodingError: Ia.b_2) {
            T8.v5_2.c(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                encodingError
            )
            return F.D_2(400, null, 0L)
        } catch (ioError: IOException) {
            T8.v5_2.c(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                ioError
            )
            return F.D_2(400, null, 0L)
        }
        // Reading the response code can throw IOException, and that propagates to the caller
        // because it is outside the try.
        val responseCode: Int = urlConnection.responseCode
        run {
            val tag = "TRuntime.".plus("CctTransportBackend")
            if (Log.isLoggable(tag, 4)) {
                Log.i(tag, String.format("Status Code: %d", responseCode))
            }
        }
        T8.v5_2.b(
            "CctTransportBackend",
            "Content-Type: %s",
            urlConnection.getHeaderField("Content-Type")
        )
        T8.v5_2.b(
            "CctTransportBackend",
            "Content-Encoding: %s",
            urlConnection.getHeaderField("Content-Encoding")
        )
        // For 302, 301 and 307, the Location header becomes the redirect URL in the result, and
        // the third field is 0.
        return when {
            responseCode == 302 -> F.D_2(
                responseCode,
                URL(urlConnection.getHeaderField("Location")),
                0L
            )
            responseCode == 301 -> F.D_2(
                responseCode,
                URL(urlConnection.getHeaderField("Location")),
                0L
            )
            responseCode == 307 -> F.D_2(
                responseCode,
                URL(urlConnection.getHeaderField("Location")),
                0L
            )
            else -> {
                // Any other non-200 code is returned without reading a body.
                if (responseCode != 200) {
                    return F.D_2(
                        responseCode,
                        null,
                        0L
                    )
                } else {
                    val inputStream = urlConnection.inputStream
                    inputStream.use {
                        // The body is decompressed only when the server declares gzip
                        // Content-Encoding, and otherwise the raw stream is read.
                        val gzippedInputStream: InputStream? = if (("gzip"
                                == urlConnection.getHeaderField("Content-Encoding"))
                        ) {
                            GZIPInputStream(inputStream)
                        } else {
                            inputStream
                        }

                        gzippedInputStream.use {
                            val response =
                                i8.u_2.a(
                                    BufferedReader(
                                        InputStreamReader(
                                            gzippedInputStream
                                        )
                                    )
                                )
                            // Only a 200 response fills the third field, taken from the parsed
                            // body's a value. Every other path sets it to 0.
                            F.D_2(
                                responseCode,
                                null,
                                response.a
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The argument is ignored, and the same target is always returned.
     */
    override fun g(l: L): Any? {
        return target
    }

    /**
     * A null location is ignored, and the receiver is not notified.
     */
    override fun run(location: Location?) {
        val type = target
        val scope = type as Sd.r_2
        if (location != null) {
            val receiver = scope as Sd.q_2
            receiver.j(location)
            return
        }

    }

    override fun run(value: CameraChanged) {
        val options = target as DebugOptionsController
        DebugOptionsController.a(options, value)
    }

    override fun run(value: RenderFrameFinished) {
        val renderer = target as MapboxRenderer
        MapboxRenderer.c(renderer, value)
    }
}
