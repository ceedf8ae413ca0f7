/*
 * Packs several unrelated behaviours into one class, with the constructor that sets kind deciding
 * which one an instance has. Every constructor fills the same three slots: payload holds the
 * kind's object, and versionCode and cachedVersion hold two ints whose meaning changes with kind.
 * Each method casts payload to the type its own kind expects, so calling a method meant for
 * another kind fails with a cast exception. The two Play services lookups are synchronized on the
 * instance and keep a nonzero result, so later calls skip the package manager.
 */
package app.metadata

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.util.Log
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FloatTweenSpec
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.compose.animation.core.VectorizedFloatAnimationSpec
import androidx.compose.ui.text.input.OffsetMapping
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.R
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.play.utils.HelperHolder
import app.text.StatsFile

/**
 * Holder whose behaviour depends on [kind]: a byte grid (0), a layout state (1),
 * a window-insets listener (2), a tween spec (3), a tree node (4), a pair of values
 * with a callback (5), a range-checked offset mapping (6) and the Play services
 * metadata lookup (7).
 */
class MetadataHolderImpl : OnApplyWindowInsetsListener,
    VectorizedDurationBasedAnimationSpec<AnimationVector>,
    OffsetMapping {

    private val kind: Int
    /**
     * Type depends on kind: Context (7), OffsetMapping (6), ArrayList (1), View (2), function (5),
     * VectorizedFloatAnimationSpec (3), null or a 256-slot array (4), and an Array of ByteArray
     * rows for any other kind given to the int constructor.
     */
    private val payload: Any?
    private var versionCode: Int = 0
    /**
     * Second kind-specific int. For kind 7, zero here means the IID lookup has not stored a value
     * yet, just as a zero versionCode means the package version is not loaded.
     */
    private var cachedVersion: Int = 0

    constructor(context: Context) {
        kind = 7
        cachedVersion = 0
        payload = context
    }

    constructor(first: Int, second: Int, kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                payload = null
                versionCode = first
                // Keeps the low three bits and maps 0 to 8, so the result is always 1..8: second =
                // 16 gives 8, 9 gives 1 and 3 gives 3.
                val bits = second and 7
                cachedVersion = if (bits == 0) 8 else bits
            }
            else -> {
                // Builds second rows of first bytes each, so first is the width and second the
                // height, and get and set index the grid as [y][x].
                payload = Array(second) { ByteArray(first) }
                versionCode = first
                cachedVersion = second
            }
        }
    }

    /**
     * versionCode bounds the original offsets and cachedVersion bounds the transformed offsets for
     * the checks in the two mapping methods.
     */
    constructor(mapping: OffsetMapping, first: Int, second: Int) {
        kind = 6
        payload = mapping
        versionCode = first
        cachedVersion = second
    }

    constructor(context: Context, parser: XmlResourceParser) {
        kind = 1
        payload = ArrayList<Any>()
        cachedVersion = -1
        // Only attributes present in the XML are visited, so versionCode stays 0 and cachedVersion
        // stays -1 when their attribute is absent.
        val array = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.State)
        val indexCount = array.indexCount
        for (i in 0 until indexCount) {
            val index = array.getIndex(i)
            if (index == 0) {
                versionCode = array.getResourceId(index, versionCode)
            } else if (index == 1) {
                val resourceId = array.getResourceId(index, cachedVersion)
                cachedVersion = resourceId
                val resourceTypeName = context.resources.getResourceTypeName(resourceId)
                context.resources.getResourceName(resourceId)
                if ("layout" == resourceTypeName) {
                    ConstraintSet().clone(LayoutInflater.from(context).inflate(resourceId, null) as ConstraintLayout)
                }
            }
        }
        // A TypedArray must be recycled once it has been read.
        array.recycle()
    }

    constructor() {
        kind = 4
        payload = arrayOfNulls<MetadataHolderImpl>(256)
        versionCode = 0
        cachedVersion = 0
    }

    constructor(first: Int, second: Int, block: () -> Any?) {
        kind = 5
        versionCode = first
        cachedVersion = second
        payload = block
    }

    constructor(view: View, first: Int, second: Int) {
        kind = 2
        versionCode = first
        payload = view
        cachedVersion = second
    }

    /**
     * first and second are also stored in versionCode and cachedVersion, so durationMillis and
     * delayMillis report the same values the tween uses.
     */
    constructor(first: Int, second: Int, easing: Easing) {
        kind = 3
        versionCode = first
        cachedVersion = second
        payload = VectorizedFloatAnimationSpec<AnimationVector>(FloatTweenSpec(first, second, easing))
    }

    override fun transformedToOriginal(offset: Int): Int {
        val result = (payload as OffsetMapping).transformedToOriginal(offset)
        // The check runs only for offsets from 0 to cachedVersion inclusive; any other offset
        // returns the delegate's result unchecked.
        if (offset in 0..cachedVersion) {
            StatsFile.checkTransformedToOriginal(result, versionCode, offset)
        }
        return result
    }

    /**
     * Mirrors transformedToOriginal with the bounds swapped: the offset is limited by versionCode,
     * and cachedVersion is passed to the check.
     */
    override fun originalToTransformed(offset: Int): Int {
        val result = (payload as OffsetMapping).originalToTransformed(offset)
        if (offset in 0..versionCode) {
            StatsFile.checkOriginalToTransformed(result, cachedVersion, offset)
        }
        return result
    }

    /**
     * y picks the row and x the column; indexes outside the grid throw
     * ArrayIndexOutOfBoundsException.
     */
    fun get(x: Int, y: Int): Byte {
        return (payload as Array<ByteArray>)[y][x]
    }

    /**
     * toByte keeps only the low eight bits, so 300 is stored as 44 and 255 as -1.
     */
    fun set(x: Int, y: Int, value: Int) {
        (payload as Array<ByteArray>)[y][x] = value.toByte()
    }

    fun set(x: Int, y: Int, value: Boolean) {
        (payload as Array<ByteArray>)[y][x] = (if (value) 1 else 0).toByte()
    }

    /**
     * Shares the instance lock with getCachedVersion, so concurrent callers query the package
     * manager one at a time. A missing package leaves versionCode at 0, and the next call looks it
     * up again.
     */
    @Synchronized
    fun loadGmsVersionCode(): Int {
        // Check if already loaded
        if (versionCode != 0) return versionCode

        // Need to fetch from package manager
        var pkgInfo: PackageInfo?

        try {
            pkgInfo = HelperHolder.getHelper(payload as Context).getPackageInfo(0, "com.google.android.gms")
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("Metadata", "Failed to find package $e")
            pkgInfo = null
        }

        if (pkgInfo != null) {
            versionCode = pkgInfo.versionCode
        }

        return versionCode
    }

    @Synchronized
    fun getCachedVersion(): Int {
        // A denied permission returns 0 without storing it, so a later call checks again; once 2
        // is stored, the method returns it immediately.
        if (cachedVersion != 0) return cachedVersion

        val context = payload as Context
        val pm = context.packageManager

        val permResult = HelperHolder.getHelper(context)
            .context
            .packageManager
            .checkPermission("com.google.android.c2dm.permission.SEND", "com.google.android.gms")

        // -1 is PackageManager.PERMISSION_DENIED.
        if (permResult == -1) {
            Log.e("Metadata", "Google Play services missing or without correct permission.")
            return 0
        }

        val intent = Intent("com.google.iid.TOKEN_REQUEST")
        intent.setPackage("com.google.android.gms")

        // A null result from the package manager is treated as an empty list.
        val receivers = pm.queryBroadcastReceivers(intent, 0) ?: emptyList()

        // The stored value is 2 whether or not a receiver is found; the empty case only adds a
        // warning to the log.
        if (receivers.isEmpty()) {
            Log.w("Metadata", "Failed to resolve IID implementation package, falling back")
            cachedVersion = 2
            return 2
        }

        cachedVersion = 2
        return 2
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector,
    ): AnimationVector {
        return (payload as VectorizedFloatAnimationSpec<AnimationVector>)
            .getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector,
    ): AnimationVector {
        return (payload as VectorizedFloatAnimationSpec<AnimationVector>)
            .getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * Delay comes from cachedVersion and duration from versionCode, the same values given to the
     * tween at construction.
     */
    override val delayMillis: Int
        get() = cachedVersion

    override val durationMillis: Int
        get() = versionCode

    /**
     * Works on the stored view, not the v argument. Layout height becomes versionCode plus the top
     * inset, and top padding becomes cachedVersion plus that inset; for example, 56 and 24 give a
     * height of 80. The other paddings are kept, and the insets are returned unchanged.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val view = payload as View
        val top = insets.getInsets(7).top
        val height = versionCode
        // A negative height leaves the layout height untouched
        if (height >= 0) {
            view.layoutParams.height = height + top
            // Reassigning the same params makes the view request a new layout, so the changed
            // height takes effect.
            view.layoutParams = view.layoutParams
        }
        view.setPadding(view.paddingLeft, cachedVersion + top, view.paddingRight, view.paddingBottom)
        return insets
    }

    /**
     * Only kind 0 renders the grid; every other kind, including grids built with another kind
     * value, falls back to the default text.
     */
    override fun toString(): String {
        when (kind) {
            0 -> {
                val width = versionCode
                val height = cachedVersion
                // Each cell adds two characters and each row adds a newline, so a 3-wide, 2-high
                // grid yields 12 + 2 = 14 characters.
                val builder = StringBuilder(width * 2 * height + 2)
                for (y in 0 until height) {
                    for (x in 0 until width) {
                        // A cell holding 0 or 1 prints as a space and the digit; any other byte
                        // prints as two spaces, which keeps the columns aligned.
                        when ((payload as Array<ByteArray>)[y][x].toInt()) {
                            0 -> builder.append(" 0")
                            1 -> builder.append(" 1")
                            else -> builder.append("  ")
                        }
                    }
                    builder.append('\n')
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }
}
