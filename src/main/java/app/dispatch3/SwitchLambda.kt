/*
 * Runs one of twenty-nine bodies picked by an integer variant, each casting the single captured
 * object to the type its branch expects. Most branches are short. They return the captured object
 * after a cast, evaluate a nested SwitchLambda, wrap the object in a channel adapter, or build
 * small property maps for map layers. The longer branches drain pending change notifications under
 * a lock, queue a work-database task and then schedule, read a string style property, and decode
 * an image. The image decode makes three passes over one buffered stream (bounds, optional EXIF
 * orientation, pixels), then applies flip and rotation. Both fields are fixed at construction and
 * nothing is cached between calls.
 */
package app.dispatch3

import actions.PendingAction
import actions.TripleFunction
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.h0_2
import androidx.work.impl.WorkDatabase
import cart.CartItem
import channels.ChannelAdapter
import channels.ChannelConsumer
import channels.ChannelSource
import channels.Flattener
import channels.Mapper
import channels.ProducerBase
import channels.ProducerSource
import channels.ReceiverAdapter
import channels.SenderSource
import channels.StateSource
import channels.Unwrapper
import channels.Wrapper
import com.seltalor.r1smobile.activities.account.reservation.myreservations.MyReservationsMainFragment
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail.PassReservationDetailFragment
import com.mapbox.bindgen.Value
import com.mapbox.maps.Style
import com.mapbox.maps.StylePropertyValue
import com.mapbox.maps.StylePropertyValueKind
import decoding.BitmapDecoder
import decoding.BitmapPaints
import decoding.DecodeResult
import app.cache.ErrorTrackingSource
import decoding.ExifData
import decoding.ExifInputStream
import decoding.ResourceMetadata
import decoding.SupportedMimeTypes
import exif.ExifReader
import expressions.Expression
import flows.Flow3
import flowvalues.FlowValue
import hosts.HostFragment
import sequences.ActionInvoker
import java.io.Serializable
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import app.map.layer.StyleLayer
import listings.ListingFragment
import mapvalues.ValueUnwrapper
import numbers.Rounding
import observers.MapEntry
import observers.SynchronizedNotifier
import outcomes.Outcome
import outcomes.ProcessContext
import permits.PermitViewModel
import popups.PopupWindowLayout
import properties.SourceProperty
import providers.LongProvider
import app.style.MapLayerResult
import screens.ScreenFragment
import sensors.SensorHolder
import sizeutils.DimensionUtils
import sizing.TargetSize
import streams.PeekingSource
import streams.SourceBuffers
import streams.SourceInputStream
import tasks.IndexedTask
import range.LongPair
import workscheduling.Scheduling
import workscheduling.WorkManagerCore

/**
 * Zero-argument lambda whose body is selected by [variant] and which works on [captured].
 */
class SwitchLambda(val captured: Any, val variant: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Each call evaluates its branch again. If captured is not the type the chosen branch casts
     * to, the call throws ClassCastException. Any variant outside 0 to 28, negative numbers
     * included, falls through to the final Flattener branch.
     */
    override fun invoke(): Any? {
        return when (variant) {
            // The safe call makes this branch return null when b is null, instead of throwing.
            0 -> (captured as NewCapturedTypeConstructor).b?.invoke()
            // Returns the captured object unchanged. The cast only checks its type, and the same
            // pattern is used for variants 8, 11, 16 and 19.
            1 -> captured as HostFragment
            // Runs the nested SwitchLambda on every call and casts its result. Variants 9, 12, 17
            // and 20 do the same.
            2 -> (captured as SwitchLambda).invoke() as h0_2
            3 -> {
                (captured as PendingAction).invoke()
                Unit
            }
            // Allocates an all-null FlowValue array with one slot per Flow3 in the captured array.
            // For example, three flows give a three-slot array.
            4 -> arrayOfNulls<FlowValue>((captured as Array<Flow3>).size)
            5 -> {
                val item = captured as CartItem
                val pricing = item.pricing
                // A null value stops the branch before pricing.compute is reached, so compute
                // never receives a missing value.
                val value = item.value ?: throw IllegalArgumentException("Value should be initialized")
                pricing.compute(item, value)
            }
            6 -> {
                val popupLayout = captured as PopupWindowLayout
                // The branch yields true only when three things hold: the parent coordinates
                // exist, they report isAttached(), and popupContentSize is non-null. Detached
                // coordinates count the same as missing ones.
                val coordinates = popupLayout.parentCoordinates
                (if (coordinates != null && coordinates.isAttached()) coordinates else null) != null &&
                    popupLayout.popupContentSize != null
            }
            7 -> {
                do {
                    val notifier = captured as SynchronizedNotifier
                    // Holding the lock on scopeMaps keeps other code that locks the same object
                    // from changing the entries while they are read and cleared. The isNotifying
                    // flag skips the pass when a notification is already running.
                    synchronized(notifier.scopeMaps) {
                        if (!notifier.isNotifying) {
                            notifier.isNotifying = true
                            try {
                                val scopeMaps = notifier.scopeMaps
                                val size = scopeMaps.size
                                if (size > 0) {
                                    val content = scopeMaps.content
                                    var index = 0
                                    do {
                                        val entry = content[index] as MapEntry
                                        val invalidated = entry.invalidated
                                        val onChanged = entry.onChanged
                                        val elements = invalidated.elements
                                        val metadata = invalidated.metadata
                                        // Each metadata long packs eight one-byte slot states.
                                        // lastGroup is the index that the loop ends on. For
                                        // example, metadata of size 3 gives lastGroup 1, so groups
                                        // 0 and 1 are scanned, and a size below 2 skips the scan.
                                        val lastGroup = metadata.size - 2
                                        if (lastGroup >= 0) {
                                            var group = 0
                                            while (true) {
                                                var slots = metadata[group]
                                                // Skip the group when none of its eight slots holds an element.
                                                if ((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                                    // A group before lastGroup has a negative
                                                    // difference, whose inverse shifted by 31 is 0, so
                                                    // all 8 slots are read. At lastGroup the difference
                                                    // is 0, its inverse is -1, and the shift gives 1, so
                                                    // 7 slots are read and the loop then breaks.
                                                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                                    for (slot in 0 until slotCount) {
                                                        // Only slot bytes with the high bit clear are passed
                                                        // to onChanged. The element index is group times 8
                                                        // plus slot, so slot 3 of group 2 reads
                                                        // elements[19].
                                                        if ((slots and 0xffL) < 128L) {
                                                            onChanged.invoke(elements[(group shl 3) + slot])
                                                        }
                                                        slots = slots shr 8
                                                    }
                                                    if (slotCount != 8) {
                                                        break
                                                    }
                                                }
                                                if (group == lastGroup) {
                                                    break
                                                }
                                                group++
                                            }
                                        }
                                        // Each entry's invalidated set is emptied after its
                                        // callbacks run, so the same elements are not reported
                                        // again on the next pass.
                                        invalidated.clear()
                                    } while (++index < size)
                                }
                            } finally {
                                // Resetting the flag in finally means an exception thrown by
                                // onChanged does not leave the notifier blocked for later passes.
                                notifier.isNotifying = false
                            }
                        }
                    }
                } while ((captured as SynchronizedNotifier).drainChanges())
                // The outer loop repeats the whole pass for as long as drainChanges() returns
                // true, so changes that arrive during a pass are delivered before the branch
                // returns.
                Unit
            }
            8 -> captured as MyReservationsMainFragment
            9 -> (captured as SwitchLambda).invoke() as h0_2
            10 -> {
                val workManager = captured as WorkManagerCore
                val database: WorkDatabase = workManager.workDatabase
                val task = IndexedTask(19, database, workManager)
                // The task is handed to the database's t before Scheduling.schedule runs.
                // Scheduling therefore sees the database as t left it, using the same
                // configuration and schedulers taken from the captured work manager.
                database.t(ActionInvoker(task, 24))
                Scheduling.schedule(workManager.configuration, database, workManager.schedulers)
                Unit
            }
            11 -> captured as ListingFragment
            12 -> (captured as SwitchLambda).invoke() as h0_2
            13 -> {
                val map = HashMap<String, SourceProperty>()
                val layer = captured as StyleLayer
                val id = layer.layerId()
                map["id"] = SourceProperty("id", id)
                val type = layer.layerType()
                map["type"] = SourceProperty("type", type)
                val sourceId = layer.sourceId
                // The map always holds id and type. The source key appears only for layers whose
                // sourceId is non-null.
                if (sourceId != null) {
                    map["source"] = SourceProperty("source", sourceId)
                }
                map
            }
            14 -> {
                val styleLayerProperty: StylePropertyValue =
                    (captured as Style).getStyleLayerProperty("fixed-satellite", "source")
                // Only a CONSTANT whose unwrapped value is a String gives a result. Transition and
                // expression values are still unwrapped, but the branch then throws
                // IllegalArgumentException. Undefined and unknown kinds throw as well.
                when (styleLayerProperty.kind) {
                    StylePropertyValueKind.CONSTANT -> {
                        val value: Value = styleLayerProperty.value
                        val serializable: Serializable = ValueUnwrapper.toAny(value)
                        if (serializable !is String) {
                            throw UnsupportedOperationException(
                                "Requested type String doesn't match " + serializable.javaClass.simpleName
                            )
                        }
                        serializable
                    }
                    StylePropertyValueKind.TRANSITION -> {
                        val value: Value = styleLayerProperty.value
                        ValueUnwrapper.toTransition(value)
                        throw IllegalArgumentException(
                            "Requested type String doesn't match " + LongPair::class.java.simpleName
                        )
                    }
                    StylePropertyValueKind.EXPRESSION -> {
                        val value: Value = styleLayerProperty.value
                        ValueUnwrapper.toExpression(value)
                        throw IllegalArgumentException(
                            "Requested type String doesn't match " + Expression::class.java.simpleName
                        )
                    }
                    StylePropertyValueKind.UNDEFINED -> throw IllegalArgumentException("Property is undefined")
                    else -> throw UnsupportedOperationException(
                        "parsing " + styleLayerProperty.kind + " is not supported yet"
                    )
                }
            }
            // Reads the value held by componentLazy on the captured view model.
            15 -> (captured as PermitViewModel).componentLazy.value
            16 -> captured as PassReservationDetailFragment
            17 -> (captured as SwitchLambda).invoke() as h0_2
            18 -> {
                val decoder = captured as BitmapDecoder
                val options = BitmapFactory.Options()
                val request = decoder.options
                val imageSource = decoder.source
                // Every read goes through this wrapper, which records a read failure in exception.
                // Each BitmapFactory pass is followed by a check of that field, so an I/O error
                // surfaces as its own exception and not as a null bitmap.
                val safeSource = ErrorTrackingSource(imageSource.source())
                val bufferedSource = SourceBuffers.buffer(safeSource)

                // Read only the image bounds first, from a peeked copy of the stream.
                options.inJustDecodeBounds = true
                val boundsSource = SourceBuffers.buffer(PeekingSource(bufferedSource))
                // With inJustDecodeBounds set, decodeStream fills outWidth, outHeight, outMimeType
                // and outConfig without allocating pixels. Because the read goes through a peek,
                // bufferedSource keeps those bytes for the later passes.
                BitmapFactory.decodeStream(SourceInputStream(boundsSource, 1), null, options)
                val boundsError = safeSource.exception
                if (boundsError != null) {
                    throw boundsError
                }
                // The flag must be cleared here. Otherwise the final decode would again return no
                // bitmap.
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                // Policy ordinal 0 never reads EXIF, ordinal 2 always does, and ordinal 1 reads it
                // only when the bounds pass found a MIME type listed in SupportedMimeTypes.
                val readExif = when (decoder.exifPolicy.ordinal) {
                    0 -> false
                    1 -> outMimeType != null && SupportedMimeTypes.mimeTypes.contains(outMimeType)
                    2 -> true
                    else -> throw NoWhenBranchMatchedException()
                }
                val exifData: ExifData
                if (readExif) {
                    val exifSource = SourceBuffers.buffer(PeekingSource(bufferedSource))
                    val exifReader = ExifReader(ExifInputStream(SourceInputStream(exifSource, 1)))
                    val orientation = exifReader.attributeInt(1, "Orientation")
                    // Orientations 2, 4, 5 and 7 are mirrored. The rotation mapping then gives 3
                    // and 4 a value of 180, 5 and 8 a value of 270, and 6 and 7 a value of 90. For
                    // example, orientation 7 becomes flipped with 90 degrees, and an absent or
                    // normal orientation gives 0 with no flip.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val rotation = when (exifReader.attributeInt(1, "Orientation")) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    exifData = ExifData(isFlipped, rotation)
                } else {
                    exifData = ExifData.NONE
                }
                val rotationDegrees = exifData.rotationDegrees
                val isFlipped = exifData.isFlipped
                val exifError = safeSource.exception
                if (exifError != null) {
                    throw exifError
                }

                options.inMutable = false
                val colorSpace: ColorSpace? = request.colorSpace
                val context: Context = request.context
                val size = request.size
                if (colorSpace != null) {
                    options.inPreferredColorSpace = colorSpace
                }
                options.inPremultiplied = request.premultipliedAlpha
                var config = request.config
                // The flip and rotate step creates a new bitmap in the decoded bitmap's config and
                // draws into it with a Canvas. A HARDWARE bitmap cannot be drawn into that way, so
                // software ARGB_8888 is forced here.
                if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 has no alpha channel, so it is chosen only for JPEG, and only when the
                // request allows it.
                if (request.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                val outConfig = options.outConfig
                val f16Config = Bitmap.Config.RGBA_F16
                // A source that reports RGBA_F16 keeps that wide format unless a HARDWARE config
                // was asked for.
                options.inPreferredConfig =
                    if (outConfig == f16Config && config != Bitmap.Config.HARDWARE) f16Config else config

                val metadata = imageSource.metadata()
                // When a resource is loaded at its original size, BitmapFactory scales it from the
                // resource density to the screen density, and no subsampling is done.
                if (metadata is ResourceMetadata && size == TargetSize.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    if (outWidth > 0) {
                        val outHeight = options.outHeight
                        if (outHeight > 0) {
                            // Swap the source dimensions when the image is rotated by a quarter turn.
                            val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                            val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                            val scale = request.scale
                            val original = TargetSize.ORIGINAL
                            val dstWidth = if (size == original) srcWidth else DimensionUtils.toPx(size.width, scale)
                            val dstHeight = if (size == original) srcHeight else DimensionUtils.toPx(size.height, scale)
                            // For example, a 4000x3000 source with a 1000x1000 target gives
                            // widthRatio highestOneBit(4) = 4 and heightRatio highestOneBit(3) =
                            // 2. Scale ordinal 0 takes the smaller ratio, 2, and ordinal 1 takes
                            // the larger, 4.
                            val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
                            val heightRatio = Integer.highestOneBit(srcHeight / dstHeight)
                            var sampleSize = when (scale.ordinal) {
                                0 -> Math.min(widthRatio, heightRatio)
                                1 -> Math.max(widthRatio, heightRatio)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // A target larger than the source makes the integer division 0, and
                            // highestOneBit(0) is 0, so the sample size is raised to 1.
                            if (sampleSize < 1) {
                                sampleSize = 1
                            }
                            options.inSampleSize = sampleSize
                            val sample = sampleSize.toDouble()
                            // Continuing the example with sample 2, widthScale is 1000 / 2000 =
                            // 0.5 and heightScale is 1000 / 1500 ≈ 0.667. Ordinal 0 keeps the
                            // larger value, 0.667. With sample 4, the scales are 1.0 and 1.333,
                            // ordinal 1 keeps 1.0, and the result is exact.
                            val widthScale = dstWidth / (srcWidth / sample)
                            val heightScale = dstHeight / (srcHeight / sample)
                            var scaleFactor = when (scale.ordinal) {
                                0 -> Math.max(widthScale, heightScale)
                                1 -> Math.min(widthScale, heightScale)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // When inexact sizes are allowed, any upscaling is dropped and the
                            // image stays at its sampled size.
                            if (request.allowInexactSize && scaleFactor > 1.0) {
                                scaleFactor = 1.0
                            }
                            val isExact = scaleFactor == 1.0
                            options.inScaled = !isExact
                            if (!isExact) {
                                if (scaleFactor > 1.0) {
                                    // BitmapFactory scales by inTargetDensity / inDensity. Putting
                                    // Int.MAX_VALUE on one side keeps the most precision in that
                                    // ratio. For example, a factor of 0.5 gives inDensity
                                    // MAX_VALUE and inTargetDensity round(MAX_VALUE × 0.5).
                                    options.inDensity = Rounding.round(Int.MAX_VALUE / scaleFactor)
                                    options.inTargetDensity = Int.MAX_VALUE
                                } else {
                                    options.inDensity = Int.MAX_VALUE
                                    options.inTargetDensity = Rounding.round(Int.MAX_VALUE * scaleFactor)
                                }
                            }
                        } else {
                            // The bounds pass gave no usable height, so the image is decoded at
                            // full size without scaling.
                            options.inSampleSize = 1
                            options.inScaled = false
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }

                // This is the only pass that consumes bufferedSource itself, and use closes it
                // once decoding ends, even if decoding throws.
                var decoded = bufferedSource.use {
                    BitmapFactory.decodeStream(SourceInputStream(it, 1), null, options)
                }
                val decodeError = safeSource.exception
                if (decodeError != null) {
                    throw decodeError
                }
                if (decoded == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                // Setting the bitmap density to the screen density keeps the drawable from being
                // rescaled a second time when it is drawn.
                decoded.density = context.resources.displayMetrics.densityDpi

                // Apply the EXIF flip and rotation to the decoded bitmap.
                if (isFlipped || rotationDegrees > 0) {
                    // Flipping and then rotating about the centre can move the bounds off the
                    // origin. For example, a 100x50 bitmap rotated 90 degrees about (50, 25) maps
                    // to left 25 and top -25. The translate below shifts it back to the origin,
                    // and the 90 and 270 cases swap the output to 50x100.
                    val matrix = Matrix()
                    val centerX = decoded.width / 2.0f
                    val centerY = decoded.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val bitmapWidth = decoded.width.toFloat()
                    val bitmapHeight = decoded.height.toFloat()
                    val bounds = RectF(0.0f, 0.0f, bitmapWidth, bitmapHeight)
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    val transformed: Bitmap
                    if (rotationDegrees != 90 && rotationDegrees != 270) {
                        val width = decoded.width
                        val height = decoded.height
                        val bitmapConfig = decoded.config
                        transformed = Bitmap.createBitmap(width, height, bitmapConfig ?: Bitmap.Config.ARGB_8888)
                    } else {
                        val height = decoded.height
                        val width = decoded.width
                        val bitmapConfig = decoded.config
                        transformed = Bitmap.createBitmap(height, width, bitmapConfig ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(decoded, matrix, BitmapPaints.paint)
                    // Once the source bitmap has been drawn into the new one it is recycled, and
                    // decoded now points to the transformed copy.
                    decoded.recycle()
                    decoded = transformed
                }
                val resources: Resources = context.resources
                val drawable = BitmapDrawable(resources, decoded)
                // The result is marked as sampled when the pixels were subsampled or
                // density-scaled. A plain full-size decode reports false.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                DecodeResult(drawable, isSampled)
            }
            19 -> captured as ScreenFragment
            20 -> (captured as SwitchLambda).invoke() as h0_2
            21 -> {
                val map = HashMap<String, SourceProperty>()
                val type = (captured as MapLayerResult).layerType()
                map["type"] = SourceProperty("type", type)
                map
            }
            22 -> {
                val holder = captured as SensorHolder
                (holder.function as TripleFunction).invoke(
                    holder.context as ProcessContext,
                    holder.name as String,
                    holder.arguments as List<*>
                ) as Outcome
            }
            23 -> {
                // The result stays null when the provider is missing or yields null. Otherwise the
                // number passes through, so 42 gives 42 while -1 gives null.
                var result: Long? = null
                val valueProvider = (captured as LongProvider).valueProvider
                if (valueProvider != null) {
                    val number = valueProvider.invoke() as Long?
                    if (number != null) {
                        val longValue = number.toLong()
                        // -1 stands for "no value".
                        if (longValue != -1L) {
                            result = longValue
                        }
                    }
                }
                result
            }
            // Variants 24 to 28 and the final branch each wrap the captured channel object, or its
            // inner value, in a fresh adapter on every call.
            24 -> Unwrapper.unwrap((captured as ChannelSource).inner())
            25 -> ChannelAdapter(captured as ChannelConsumer)
            26 -> Mapper(captured as ProducerBase)
            27 -> Wrapper(captured as ProducerSource)
            28 -> ReceiverAdapter(captured as SenderSource)
            else -> Flattener.flatten((captured as StateSource).inner())
        }
    }
}
