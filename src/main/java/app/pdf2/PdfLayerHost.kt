/*
 * Reads configuration flags, sends a callback to a bound service, packs message characters into
 * codewords, chooses between local and remote versions and builds the PDF viewer Intent, all from
 * one object. Only get looks at variant, so one class serves many flag lookups through separate
 * instances. Its other methods do one fixed job each, and they share no state besides variant. The
 * rendering, lifecycle and event callbacks it must implement do nothing.
 */
package app.pdf2

import A8.DayCell

import Ab.MessageBuffer
import Ab.MessageEncoder

import B1.Setup

import L8.AvailabilityChecker
import L8.AvailabilityResult
import L8.CardItem

import M2.Callback

import O8.BaseProxy

import R8.AvailNotificationsNavigation
import R8.CampsiteNavigation
import R8.ServiceClient
import R8.WorkStarter

import S.CampgroundUiEvent

import android.content.Context
import android.content.Intent
import android.os.Parcel

import b3.Listener

import c9.TimedRunner
import c9.WorkerConfig

import com.seltalor.r1smobile.activities.pdf.PdfRenderActivity
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.H3_2
import com.google.android.gms.internal.measurement.I3_2
import com.google.android.gms.internal.measurement.J3_2
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.W2_2
import com.google.android.gms.internal.measurement.Y2
import com.google.android.gms.internal.measurement.Y3_2
import com.google.android.gms.internal.measurement.Z3_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.j4_2
import com.mapbox.maps.CustomLayerHost
import com.mapbox.maps.CustomLayerRenderParameters

import h9.PermitUiState

import kotlin.jvm.internal.k

/**
 * variant is fixed per instance and read only by get. The no-arg constructor uses 2 and shared
 * uses 9, and get sends both to its else branch.
 */
open class PdfLayerHost(@JvmField val variant: Int) :
    MessageEncoder, AvailabilityChecker, DayCell, CustomLayerHost, Callback, Listener, TimedRunner {

    /**
     * The primary constructor runs first, so variant is already 2 when Setup is built; the Setup
     * object is not kept.
     */
    constructor() : this(2) {
        Setup()
    }

    // Returns the flag value selected by the variant
    override fun get(): Any? {
        // Cases 14 through 28 each pick one flag, and every other variant falls to else. Each
        // branch reads WorkerConfig.flags and a holder object before the value itself. The return
        // type differs by branch (Boolean, Long, Int or nullable String), so a caller must cast to
        // match the variant it built.
        when (variant) {
            14 -> {
                WorkerConfig.flags
                G3_2.b.a.a as H3_2
                return I3_2.a.b() as Boolean
            }
            15 -> {
                WorkerConfig.flags
                Y3_2.b.a.a as Z3_2
                return a4_2.a.b() as Boolean
            }
            16 -> {
                WorkerConfig.flags
                e4_2.b.get()
                return g4_2.d.b() as Boolean
            }
            17 -> {
                WorkerConfig.flags
                M3_2.b.get()
                return O3_2.h.b() as Boolean
            }
            18 -> {
                WorkerConfig.flags
                h4_2.b.a.a as i4_2
                return j4_2.a.b() as Boolean
            }
            19 -> {
                WorkerConfig.flags
                W2_2.b.get()
                // Variants 19, 22 and 27 narrow the stored Long with toInt, which keeps only its
                // low 32 bits.
                return (Y2.i0.b() as Long).toInt()
            }
            20 -> {
                WorkerConfig.flags
                M3_2.b.get()
                return O3_2.g.b() as Boolean
            }
            21 -> {
                WorkerConfig.flags
                W2_2.b.get()
                return Y2.b.b() as Long
            }
            22 -> {
                WorkerConfig.flags
                W2_2.b.get()
                return (Y2.M.b() as Long).toInt()
            }
            23 -> {
                WorkerConfig.flags
                W2_2.b.get()
                return Y2.s0.b() as Long
            }
            24 -> {
                WorkerConfig.flags
                W2_2.b.get()
                return Y2.S.b() as Long
            }
            25 -> {
                WorkerConfig.flags
                W2_2.b.get()
                return Y2.m0.b() as Long
            }
            26 -> {
                WorkerConfig.flags
                J3_2.b.get()
                return L3_2.f.b() as String?
            }
            27 -> {
                WorkerConfig.flags
                W2_2.b.get()
                return (Y2.q.b() as Long).toInt()
            }
            28 -> {
                WorkerConfig.flags
                W2_2.b.get()
                return Y2.f.b() as String?
            }
            else -> {
                WorkerConfig.flags
                W2_2.b.get()
                return Y2.B.b() as String?
            }
        }
    }

    /**
     * Both casts are unchecked: a client that is not a ServiceClient, or a service that is not an
     * AvailNotificationsNavigation, throws ClassCastException. A null source passes on as a null
     * completion.
     */
    override fun accept(client: Any?, source: Any?) {
        val completion = source as PermitUiState?
        val service: BaseProxy = (client as ServiceClient).getService() as AvailNotificationsNavigation
        val callback = WorkStarter(null, completion)
        val parcel: Parcel = service.obtainData()
        // Touches the binder helper class before the callback is written
        CampsiteNavigation.code
        parcel.writeStrongBinder(callback)
        // Sends the parcel, which by now holds the WorkStarter binder, as transaction 67.
        service.transact(parcel, 67)
    }

    // Writes a length header, then every character randomized by its codeword position
    override fun encode(buffer: MessageBuffer) {
        val builder = StringBuilder()
        var i = 0
        // Slot 0 is reserved for the length header and stays 0 unless it is filled below.
        builder.append('\u0000')
        var codewords: StringBuilder = buffer.codewords
        // Copies characters until input runs out or lookAhead at the advanced position returns
        // something other than 5. In that case newMode is reset to 0 and the loop stops, keeping
        // the character already copied.
        while (true) {
            val hasMore = buffer.hasMoreCharacters()
            codewords = buffer.codewords
            if (!hasMore) {
                break
            }
            builder.append(buffer.currentChar())
            val position = ++buffer.position
            val mode = CampgroundUiEvent.lookAhead(buffer.message, position, 5)
            if (mode != 5) {
                buffer.newMode = 0
                break
            }
        }
        // dataCount leaves out the header slot, while currentSize counts existing codewords, the
        // data and one header: 10 codewords plus 40 characters give 51.
        val dataCount = builder.length - 1
        val currentSize = codewords.length + dataCount + 1
        buffer.updateSymbolInfo(currentSize)
        val mustPad = if (buffer.symbolInfo.dataCapacity - currentSize > 0) 1 else 0
        // The header is written only when input remains or capacity beyond currentSize is left;
        // otherwise slot 0 keeps 0.
        if (buffer.hasMoreCharacters() || mustPad != 0) {
            if (dataCount <= 249) {
                builder.setCharAt(0, dataCount.toChar())
            } else {
                if (dataCount > 1555) {
                    throw IllegalStateException(k.j(dataCount, "Message length not in valid ranges: "))
                }
                // Lengths from 250 to 1555 take two header characters. For 300 the first is
                // 300/250+249 = 250 and the inserted second is 300%250 = 50. For 1555 the first is
                // 6+249 = 255, the largest value allowed.
                builder.setCharAt(0, (dataCount / 250 + 249).toChar())
                builder.insert(1, (dataCount % 250).toChar())
            }
        }
        val length = builder.length
        while (i < length) {
            val ch = builder[i]
            // Each character is offset by a value derived from its 1-based codeword position. At
            // position 1 the offset is 149%255+1 = 150, so a character of code 120 gives 270,
            // which wraps to 14.
            var randomized = (codewords.length + 1) * 149 % 255 + 1 + ch.code
            if (randomized > 255) {
                randomized -= 256
            }
            buffer.writeCodeword(randomized.toChar())
            i++
        }
    }

    /**
     * A nonzero local version wins with selection -1, and the remote version is then never
     * queried. Otherwise a nonzero remote version sets selection 1: local 0 and remote 3 give 1.
     * When both are 0, selection keeps the value AvailabilityResult starts with.
     */
    override fun select(context: Context?, moduleId: String?, source: CardItem): AvailabilityResult {
        val result = AvailabilityResult()
        result.localVersion = source.getLocalVersion(context, moduleId)
        if (result.localVersion != 0) {
            result.selection = -1
            return result
        }
        result.remoteVersion = source.getRemoteVersion(context, moduleId, true)
        if (result.remoteVersion != 0) {
            result.selection = 1
        }
        return result
    }

    /**
     * These interface callbacks have empty bodies, so calling them in any order has no effect.
     */
    override fun contextLost() {}

    /**
     * Returns 1 whatever the inputs.
     */
    fun getFactor(from: Float, to: Float): Float {
        return 1.0f
    }

    override fun deinitialize() {}

    override fun initialize() {}

    override fun onCleared() {}

    override fun onEvent(code: Int, value: Any?) {}

    override fun render(parameters: CustomLayerRenderParameters) {}

    companion object {
        /**
         * instance starts null, and nothing in this class assigns it.
         */
        @JvmField
        var instance: PdfLayerHost? = null

        @JvmField
        val shared = PdfLayerHost(9)

        @JvmStatic
        fun createIntent(title: String, url: String, context: Context?, passUrl: String?): Intent {
            // showAddWallet is true exactly when passUrl is non-null.
            return buildIntent(title, url, passUrl, passUrl != null, context)
        }

        @JvmStatic
        fun buildIntent(title: String, url: String, passUrl: String?, showAddWallet: Boolean, context: Context?): Intent {
            // Stores the title, url, wallet flag and passUrl under fixed keys. passUrl is put even
            // when it is null.
            val intent = Intent(context, PdfRenderActivity::class.java)
            intent.putExtra("pdfTitle", title)
            intent.putExtra("pdfUrl", url)
            intent.putExtra("showAddWallet", showAddWallet)
            intent.putExtra("passUrl", passUrl)
            return intent
        }
    }
}
