/*
 * Computes one of many unrelated results from a single payload, choosing the branch by the integer
 * kind. Each branch casts the payload to the type it expects, so a payload of the wrong type fails
 * with ClassCastException. Kind 3 builds the class path's resource roots, reading each jar's zip
 * central directory by hand. Other kinds cover dialog and sheet sizes, resuming suspended callers,
 * input-method objects, grouping keys and reflection descriptor work. Kinds 2, 16, 23 and the
 * default branch run a nested SwitchLambda and cast its result. Nothing is cached, so every invoke
 * recomputes its value.
 */
package app.collectors

import app.actions2.DialogState
import app.actions2.DismissAction
import app.actions2.DismissResult
import app.actions2.MessageEntry
import app.actions2.SheetMetrics

import app.input.InputHost

import app.ratings.ComposerState
import app.ratings.GroupKeys
import app.ratings.JoinedKey
import app.ratings.KeyMap
import app.ratings.ViewHolderSource

import app.anchors.AnchorState
import app.brush.SizedBrush
import app.campground2.CampgroundFragment
import app.collection.OpenHashMap
import app.coroutines.SuspendedCall
import app.details.DetailsSource
import app.files.FilePath
import app.files.Sources
import app.files.Storage
import app.files.ZipStorage
import app.geometry.PackedSize
import app.keyboard.KeyboardHost
import app.paths.PathFactory
import app.reflect.MemberNameSource
import app.reflect.SupertypeScope
import app.campground.ReservationListFragment
import app.resources.ResourcePaths
import app.campground.seasons.CampgroundSeasonsFragment
import app.typesystem.SupertypesSnapshot
import app.zip.EndRecord
import app.zip.ResourceStorage
import app.zip.ZipEntry
import app.zip.ZipReader

import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.h0_2

import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.CancellationException

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.computeConstructorTypeParameters
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.getName
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.starProjectionType

/** Function object whose [invoke] computes one of several values, selected by [kind], from [payload]. */
class SwitchLambda(@JvmField val payload: Any?, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        // Flips the toggle by reading its current value and writing back the negation, then
        // returns Unit.
        0 -> { payload as ShowRatesEvent; payload.toggle.setValue(!payload.toggle.getValue()); Unit }
        1 -> { payload as ReservationListFragment }
        // Delegates to the nested lambda; its result must be an h0_2 or the cast throws.
        2 -> { (payload as SwitchLambda).invoke() as h0_2 }
        3 -> {
            payload as ResourceStorage
            val classLoader = payload.classLoader
            val systemStorage = payload.systemStorage
            // Directory roots on the class path.
            val fileRoots = ArrayList<Pair<Storage, FilePath>>()
            // getResources("") lists every class-path root that can serve an empty resource name.
            for (url in Collections.list(classLoader.getResources(""))) {
                // Only file-protocol URLs become directory roots; any other protocol yields null
                // and is dropped.
                val root = if (url.protocol != "file") null else Pair(systemStorage, PathFactory.fromFile(File(url.toURI())))
                if (root != null) {
                    fileRoots.add(root)
                }
            }
            // Jar roots on the class path, each opened as a zip.
            val jarRoots = ArrayList<Pair<ZipStorage, FilePath>>()
            // Every jar carrying a manifest is found through its META-INF/MANIFEST.MF URL.
            for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                val text = url.toString()
                var root: Pair<ZipStorage, FilePath>? = null
                if (text.startsWith("jar:file:")) {
                    val separator = text.lastIndexOf("!")
                    if (separator != -1) {
                        // Drops the leading "jar:" and everything from the last "!" onward, so
                        // "jar:file:/x/lib.jar!/META-INF/MANIFEST.MF" becomes the URI
                        // "file:/x/lib.jar".
                        val zipPath = PathFactory.fromFile(File(URI.create(text.substring(4, separator))))
                        // The handle is only needed while the directory is indexed; use closes it
                        // once the ZipStorage is built.
                        val zip = systemStorage.openReadOnly(zipPath).use { handle ->
                            var scanOffset = handle.size() - 22
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + handle.size())
                            }
                            // The trailing comment length is a 16-bit value, so the record can sit
                            // at most about 64 KiB before the last possible start; for a 1000-byte
                            // file the floor is 0.
                            val stopOffset = Math.max(scanOffset - 65536L, 0L)
                            var record: EndRecord
                            var commentLength: Int
                            // Scan backwards for the end of central directory record.
                            while (true) {
                                val source = Sources.buffer(handle.source(scanOffset))
                                try {
                                    // This constant is the end-of-central-directory signature that
                                    // the error below reports as missing.
                                    if (source.readIntLe() == 101010256) {
                                        val diskNumber = source.readShortLe().toInt() and 0xffff
                                        val directoryDisk = source.readShortLe().toInt() and 0xffff
                                        val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                        // The disk numbers must both be zero and the entry counts
                                        // must match, otherwise the archive spans several disks
                                        // and is rejected.
                                        if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() || diskNumber != 0 || directoryDisk != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // Skips the central directory size, which the index does
                                        // not need.
                                        source.skip(4L)
                                        // Masks to an unsigned 32-bit offset so that offsets above
                                        // 2 GiB do not turn negative.
                                        val directoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                        commentLength = source.readShortLe().toInt() and 0xffff
                                        record = EndRecord(commentLength, entryCount, directoryOffset)
                                        // Consumes the comment; its text is not kept.
                                        source.readUtf8(commentLength.toLong())
                                        break
                                    }
                                } finally {
                                    source.close()
                                }
                                // The signature was not found at this position, so the scan moves
                                // back one byte and reads again.
                                scanOffset -= 1L
                                if (scanOffset < stopOffset) {
                                    throw IOException("not a zip: end of central directory signature not found")
                                }
                            }
                            // A zip64 locator may precede the record and replace it.
                            val locatorOffset = scanOffset - 20
                            // The zip64 locator is a fixed 20 bytes placed right before the
                            // classic record.
                            if (locatorOffset > 0L) {
                                Sources.buffer(handle.source(locatorOffset)).use { locator ->
                                    if (locator.readIntLe() == 117853008) {
                                        val directoryDisk = locator.readIntLe()
                                        val zip64RecordOffset = locator.readLongLe()
                                        // The locator must report exactly one disk and directory
                                        // disk 0.
                                        if (locator.readIntLe() != 1 || directoryDisk != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        Sources.buffer(handle.source(zip64RecordOffset)).use { zip64 ->
                                            val signature = zip64.readIntLe()
                                            if (signature != 101075792) {
                                                throw IOException("bad zip: expected " + ZipReader.hex(101075792)
                                                        + " but was " + ZipReader.hex(signature))
                                            }
                                            // Skips the record size and the two version fields to
                                            // reach the disk numbers.
                                            zip64.skip(12L)
                                            val diskNumber = zip64.readIntLe()
                                            val directoryDisk64 = zip64.readIntLe()
                                            val entryCount = zip64.readLongLe()
                                            if (entryCount != zip64.readLongLe() || diskNumber != 0 || directoryDisk64 != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // Skips the central directory size, leaving the 64-bit
                                            // directory offset as the next field.
                                            zip64.skip(8L)
                                            // Replaces the classic record with the zip64 counts
                                            // and offset but keeps the comment length read
                                            // earlier.
                                            record = EndRecord(commentLength, entryCount, zip64.readLongLe())
                                        }
                                    }
                                }
                            }
                            val directoryOffset = record.directoryOffset
                            val entries = ArrayList<ZipEntry>()
                            Sources.buffer(handle.source(directoryOffset)).use { directory ->
                                for (index in 0L until record.entryCount) {
                                    val entry = ZipReader.readEntry(directory)
                                    // Every local header must lie before the central directory; a
                                    // later offset means the archive is corrupt.
                                    if (entry.offset >= directoryOffset) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    // All entries are read and checked, but only those
                                    // ResourcePaths.isKept accepts go into the index.
                                    if (ResourcePaths.isKept(entry.path)) {
                                        entries.add(entry)
                                    }
                                }
                            }
                            ZipStorage(zipPath, systemStorage, ZipReader.buildIndex(entries))
                        }
                        // Each jar root is paired with ResourceStorage.root inside its zip.
                        root = Pair(zip, ResourceStorage.root)
                    }
                }
                // Manifest URLs that are not jar:file: URLs, or that have no "!", yield no root.
                if (root != null) {
                    jarRoots.add(root)
                }
            }
            // Directory roots come before jar roots in the combined list.
            fileRoots + jarRoots
        }
        4 -> { (payload as DismissAction).invoke(); true }
        5 -> {
            // Throws IllegalArgumentException when no density is attached; otherwise converts 125
            // to pixels.
            val density = (payload as DialogState).density
                ?: throw IllegalArgumentException("SheetState did not have a density attached. " + "Are you using SheetState with BottomSheetScaffold or " + "ModalBottomSheet component?")
            density.toPx(125)
        }
        6 -> {
            val continuation = (payload as MessageEntry).continuation
            // Resumes only a continuation that is still waiting, so it is never resumed twice from
            // here; true is returned either way.
            if (continuation.isWaiting()) {
                continuation.resumeWith(Result.success(DismissResult.Dismissed))
            }
            true
        }
        7 -> { (payload as SheetMetrics).density.toPx(androidx.compose.material3.a_2.a) }
        8 -> {
            payload as GivenFunctionsMemberScope
            // The fake overrides are computed from the same function list and appended after it.
            val functions = payload.a()
            functions + payload.createFakeOverrides(functions)
        }
        9 -> { (payload as TypeSubstitutor).getSubstitution().buildSubstitutor() }
        // True only when both the bounds and the extent hold a value.
        10 -> { payload as AnchorState; payload.bounds.getValue() != null && payload.extent.getValue() != null }
        // "input_method" is the Context service name for the InputMethodManager.
        11 -> { ((payload as KeyboardHost).target as View).context.getSystemService("input_method") as InputMethodManager }
        // The false flag creates the connection as a non-full editor.
        12 -> { BaseInputConnection((payload as InputHost).view, false) }
        13 -> {
            payload as GroupKeys
            val keyInfos = payload.keyInfos
            // Presized to the number of key infos, since each info inserts at most one key.
            val map = OpenHashMap(keyInfos.size)
            for (i in 0 until keyInfos.size) {
                val keyInfo = keyInfos[i]
                var value: Any = keyInfo
                // A key that has an object key becomes a JoinedKey of both parts; otherwise the
                // plain key is used.
                val key: Any = if (keyInfo.objectKey != null) JoinedKey(keyInfo.key, keyInfo.objectKey) else keyInfo.key
                val index = map.findInsertIndex(key)
                // A negative index means the key is absent and encodes the free slot as its
                // bitwise inverse.
                val inserting = index < 0
                val previous = if (inserting) null else map.values[index]
                // Several infos under one key are collected into a mutable list.
                if (previous != null) {
                    if (previous is MutableList<*>) {
                        val list = previous as MutableList<Any?>
                        list.add(value)
                        value = list
                    } else {
                        value = mutableListOf(previous, value)
                    }
                }
                if (inserting) {
                    // For example, index -3 gives slot 2.
                    val slot = index.inv()
                    map.keys[slot] = key
                    map.values[slot] = value
                } else {
                    map.values[index] = value
                }
            }
            KeyMap(map)
        }
        14 -> {
            payload as ViewHolderSource
            // The pending awaiter and the shutdown check are read under the same lock, so they see
            // a consistent state.
            val awaiter = synchronized(payload.lock) {
                val pending = payload.pendingAwaiter()
                if (payload.state.getValue() <= ComposerState.ShuttingDown) {
                    // Throws when the state is ShuttingDown or lower, with the recorded close
                    // cause attached.
                    throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume").apply {
                        initCause(payload.closeCause)
                    }
                }
                pending
            }
            // Resumes the awaiter only after the lock is released, and only if one was pending.
            if (awaiter != null) {
                (awaiter as SuspendedCall).resumeWith(Result.success(Unit))
            }
            Unit
        }
        15 -> { payload as CampgroundFragment }
        16 -> { (payload as SwitchLambda).invoke() as h0_2 }
        17 -> { payload as ArrayList<*> }
        18 -> { payload as SupertypeScope; payload.typeRefiner.refineSupertypes(payload.classDescriptor) }
        19 -> { (payload as DeserializedClassDescriptor).computeConstructorTypeParameters() }
        20 -> {
            payload as MemberNameSource
            val names = HashSet<Name>()
            val descriptor = payload.classDescriptor
            // Collects the names of every function and property that the supertypes' member scopes
            // contribute.
            for (type in descriptor.typeConstructor.supertypes) {
                for (declaration in type.memberScope.getContributedDescriptors()) {
                    if (declaration is SimpleFunctionDescriptor || declaration is PropertyDescriptor) {
                        names.add(declaration.name)
                    }
                }
            }
            // Adds the names of functions and properties declared in the class's own proto,
            // resolved through its name resolver.
            for (function in descriptor.classProto.functionList) {
                names.add(descriptor.c.nameResolver.getName(function.name))
            }
            for (property in descriptor.classProto.propertyList) {
                names.add(descriptor.c.nameResolver.getName(property.name))
            }
            names + names
        }
        21 -> {
            payload as DeserializedMemberScope
            val names = payload.f()
            // Returns null when f() gives null; otherwise returns the union of classNames, b.a()
            // and those names.
            if (names != null) payload.classNames + payload.b.a() + names else null
        }
        22 -> { payload as DetailsSource }
        23 -> { (payload as SwitchLambda).invoke() as h0_2 }
        24 -> { SupertypesSnapshot((payload as AbstractTypeConstructor).b()) }
        25 -> { (payload as StarProjectionImpl).a.starProjectionType() }
        // Produces an error type of kind CANNOT_COMPUTE_ERASED_BOUND, labelled with the eraser's
        // string form.
        26 -> { ErrorUtils.createErrorType(ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND, (payload as TypeParameterUpperBoundEraser).toString()) }
        27 -> {
            payload as SizedBrush
            val size = payload.size
            // 9205357640488583168L is the packed value of an unspecified size.
            if (size.getValue().packedValue != 9205357640488583168L && !PackedSize.isEmpty(size.getValue().packedValue))
                payload.brush.createShader(size.getValue().packedValue)
            else null
        }
        28 -> { payload as CampgroundSeasonsFragment }
        else -> { (payload as SwitchLambda).invoke() as h0_2 }
    }
}
