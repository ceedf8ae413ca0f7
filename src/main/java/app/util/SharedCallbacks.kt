/*
 * Gathers many unrelated callback roles in one class. Its only state is switchCase, which is fixed
 * at construction and read only by getConfigValue. The other methods work on their arguments
 * alone. The encoder advances and fills the MessageBuffer it is given, the settings parser turns
 * JSON into ParsedSettings with defaults, and the stack-trace method returns a shortened copy or
 * the same array. The companion holds two shared instances and helpers for typefaces, error
 * messages and the four-to-three character packing that encode uses.
 */
package app.util

import android.content.Context
import android.graphics.Typeface
import app.calls.ResultAcceptor
import app.client.ClientApi
import app.common.BasicWebViewLauncher
import app.common.ContextHolder
import app.common.FlagRegistry
import app.common.WorkerConfig
import app.dispatch.FeatureFlags
import app.encoding.MessageBuffer
import app.encoding.MessageEncoder
import app.fonts.TextFontWeight
import app.handlers.Acceptor
import app.binder.ParcelSender
import app.modules.AvailabilityChecker
import app.modules.AvailabilityResult
import app.modules.ResourceComparator
import app.params.ParamsProvider
import app.remote.ClientImpl
import app.remote.ResultStub
import app.remote.ServiceStub
import app.remote.TransactionCodes
import app.settings.ParsedSettings
import app.settings.SessionSettings
import app.settings.SettingsParser
import app.symbols.Base64Helper
import app.tasks.ConfigKey
import app.tasks.ConfigProvider
import app.tasks.ResultCallback
import com.google.android.gms.internal.measurement.Key15FlagSource
import com.google.android.gms.internal.measurement.Key15Flags
import com.google.android.gms.internal.measurement.Key16FlagSource
import com.google.android.gms.internal.measurement.Key16Flags
import com.google.android.gms.internal.measurement.Key19FlagSource
import com.google.android.gms.internal.measurement.Key19Flags
import com.google.android.gms.internal.measurement.Key20FlagSource
import com.google.android.gms.internal.measurement.Key20Flags
import com.google.android.gms.internal.measurement.Key27FlagSource
import com.google.android.gms.internal.measurement.Key27Flags
import com.google.android.gms.internal.measurement.NumericFlagSource
import com.google.android.gms.internal.measurement.NumericFlags
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.TypeCheckingProcedureCallbacks
import org.json.JSONException
import org.json.JSONObject

/**
 * switchCase is the case number for getConfigValue. The companion instances use 9 and 10, and both
 * fall to its else branch.
 */
class SharedCallbacks(private val switchCase: Int) : MessageEncoder, SettingsParser, Acceptor, TypeCheckingProcedureCallbacks, ResourceComparator, ConfigProvider, ResultAcceptor, ParamsProvider, ContextHolder, WorkerConfig {
	override fun getStringOverride(settings: String, flag: String): String? {
		return null
	}

	companion object {
		@JvmField
		val INSTANCE_9 = SharedCallbacks(9)
		@JvmField
		val INSTANCE_10 = SharedCallbacks(10)

		/**
		 * Always throws. The index picks the parameter and method names for the message: for
		 * example, 5 gives 'subtype' of assertSubtype, and 3 gives the default 'a' with
		 * assertEqualTypeConstructors.
		 */
		fun throwNotNullViolation(index: Int): Nothing {
			val s = arrayOfNulls<String>(3)
			when (index) {
				1 -> s[0] = "b"
				4 -> s[0] = "b"
				2 -> s[0] = "typeCheckingProcedure"
				7 -> s[0] = "typeCheckingProcedure"
				5 -> s[0] = "subtype"
				10 -> s[0] = "subtype"
				6 -> s[0] = "supertype"
				11 -> s[0] = "supertype"
				8 -> s[0] = "type"
				9 -> s[0] = "typeProjection"
				else -> s[0] = "a"
			}
			s[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl"
			when (index) {
				3 -> s[2] = "assertEqualTypeConstructors"
				4 -> s[2] = "assertEqualTypeConstructors"
				5 -> s[2] = "assertSubtype"
				6 -> s[2] = "assertSubtype"
				7 -> s[2] = "assertSubtype"
				8 -> s[2] = "capture"
				9 -> s[2] = "capture"
				10 -> s[2] = "noCorrespondingSupertype"
				11 -> s[2] = "noCorrespondingSupertype"
				else -> s[2] = "assertEqualTypes"
			}
			val message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *s)
			throw IllegalArgumentException(message)
		}

		/**
		 * Style 0 with NORMAL weight and a null or empty family returns Typeface.DEFAULT. Every
		 * other case builds a base from the family, or DEFAULT when it is null, then applies
		 * weight.weight, with italic only for style 1, so style 2 is upright.
		 */
		fun createTypeface(familyName: String?, weight: TextFontWeight, style: Int): Typeface {
			return if (style == 0) {
				if (weight == TextFontWeight.NORMAL && (familyName == null || familyName.isEmpty())) {
					Typeface.DEFAULT
				} else {
					val typeface = if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0)
					Typeface.create(typeface, weight.weight, style == 1)
				}
			} else {
				val typeface = if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0)
				Typeface.create(typeface, weight.weight, style == 1)
			}
		}

		/**
		 * Reads at most the first four characters as values spaced 6 bits apart and splits the
		 * 24-bit sum into three 8-bit characters. The output keeps as many characters as the input
		 * had, up to three. An empty builder throws.
		 */
		fun decodeChunk(sb: StringBuilder): String {
			val length = sb.length
			if (length == 0) {
				throw IllegalStateException("StringBuilder must not be empty")
			}
			val val1 = sb[0].code
			val val2 = if (length >= 2) sb[1].code else 0
			val val3 = if (length >= 3) sb[2].code else 0
			val val4 = if (length >= 4) sb[3].code else 0

			// Example: codes 1, 2, 3, 4 give 0x420C4, which splits into characters 4, 32 and 196.
			val triple = (val1 shl 18) + (val2 shl 12) + (val3 shl 6) + val4

			val b1 = (triple shr 16 and 0xFF).toChar()
			val b2 = (triple shr 8 and 0xFF).toChar()
			val b3 = (triple and 0xFF).toChar()

			val decoded = java.lang.StringBuilder(3)
			decoded.append(b1)
			if (length >= 2) decoded.append(b2)
			if (length >= 3) decoded.append(b3)
			return decoded.toString()
		}
	}

	override fun assertEqualTypeConstructors(first: TypeConstructor, second: TypeConstructor): Boolean {
		return first == second
	}

	/**
	 * Takes characters from buffer.position and writes three codewords for every four values. It
	 * stops when input runs out or the lookahead at the new position stops returning 4. The
	 * finally block resets newEncoding to 0 on every exit from the tail handling.
	 */
	override fun encode(buffer: MessageBuffer) {
		val message = buffer.message
		val bufferChars  = buffer.codewords
		val tempChars = StringBuilder()

		do {
			if (!buffer.hasMoreCharacters()) {
				break
			}
			// Values 32..63 are kept as they are and 64..94 drop by 64, so 'A' (65) becomes 1 and
			// every accepted value fits in 6 bits.
			when (val value = buffer.currentChar()) {
				in 32..63 -> { tempChars.append(value.toChar()) }
				in 64..94 -> { tempChars.append((value - 64).toChar()) }
				else -> Base64Helper.reportIllegalCharacter(value.toChar())
			}

			buffer.position++

			if (tempChars.length < 4) {
				continue
			}

			// Four values collected: pack them into up to three characters
			bufferChars.append(decodeChunk(tempChars))
			// Only the four packed values are removed, which leaves the builder empty for the next
			// group.
			tempChars.delete(0, 4)

			// Leave this mode when the lookahead chooses another one
			if (Base64Helper.lookAhead(message, buffer.position, 4) != 4) {
				buffer.newEncoding = 0
				break
			}

		} while (true)

		// Mark the end of this segment
		tempChars.append('\u001F')

		try {
			// padding counts the leftover values plus the 0x1F terminator, so here it is between 1
			// and 4.
			val padding = tempChars.length
			when (padding) {
				0 -> return
				// Only the terminator is left. If no input remains before skipAtEnd and two or
				// fewer codewords are free, return without writing it.
				1 -> {
					buffer.updateSymbolInfo(bufferChars.length)
					val availableSpace = buffer.symbolInfo!!.dataCapacity - bufferChars.length
					val totalAvailable = message.length - buffer.skipAtEnd - buffer.position
					if (totalAvailable == 0 && availableSpace <= 2) return
				}
			}

			if (padding > 4) throw IllegalStateException("Count must not exceed 4")

			// realPadding is the number of real leftover values (0 to 3). decoded also packs the
			// terminator, so two values plus 0x1F give three characters.
			val realPadding = padding - 1
			val decoded = decodeChunk(tempChars)
			// splitOver starts true only when input is exhausted and at most two values remain. It
			// is cleared when at least three codewords are free after sizing for realPadding more;
			// the symbol is then resized for the decoded length.
			var splitOver = !(buffer.hasMoreCharacters() || realPadding > 2)

			if (realPadding <= 2) {
				buffer.updateSymbolInfo(bufferChars.length + realPadding)
				val availableSpace = buffer.symbolInfo!!.dataCapacity - bufferChars.length
				if (availableSpace >= 3) {
					buffer.updateSymbolInfo(bufferChars.length + decoded.length)
					splitOver = false
				}
			}

			// When split over, the symbol choice is dropped and position steps back over the
			// leftover values. Otherwise the packed tail, with its terminator, is written.
			if (splitOver) {
				buffer.symbolInfo = null
				buffer.position -= realPadding
			} else {
				bufferChars.append(decoded)
			}
		} finally {
			buffer.newEncoding = 0
		}
	}

	@Suppress("UNCHECKED_CAST")
	override fun accept(clientObject: Any, callbackObject: Any) {
		val resultCallback = callbackObject as ResultCallback<Boolean>
		val client: ClientApi = clientObject as ClientImpl
		val features = client.getAvailableFeatures()
		if (features != null) {
			val feature = features.find {
				"set_mock_mode_with_callback" == it.name
			}
			if (feature != null && feature.version >= 1L) {
				val sender: ParcelSender = client.getService() as ServiceStub
				val stub = ResultStub(true, resultCallback)
				val parcel = sender.newParcel()
				TransactionCodes.CODE
				parcel.writeInt(0)
				parcel.writeStrongBinder(stub)
				sender.transact(parcel, 84)
				return
			}
		}
		val sender: ParcelSender = client.getService() as ServiceStub
		val parcel = sender.newParcel()
		TransactionCodes.CODE
		parcel.writeInt(0)
		sender.transact(parcel, 12)
		resultCallback.setResult(true)
	}

	@Throws(JSONException::class)
	override fun parseSettings(launcher: BasicWebViewLauncher, json: JSONObject): ParsedSettings {
		val settingsVersion = json.optInt("settings_version", 0)
		val cacheDuration = json.optInt("cache_duration", 3600)
		val onDemandUploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
		val onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2)
		val onDemandBackoffStepDurationSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)
		val sessionObj = if (json.has("session")) json.getJSONObject("session") else JSONObject()
		val sessionData = SessionSettings(
			sessionObj.optInt("max_custom_exception_events", 8)
		)

		val featuresObj = json.getJSONObject("features")
		val featureFlags = FeatureFlags(
			collectReports = featuresObj.optBoolean("collect_reports", true),
			collectAnrs = featuresObj.optBoolean("collect_anrs", false),
			collectBuildIds = featuresObj.optBoolean("collect_build_ids", false),
		)

		// Expiration time: the given one, or now plus the cache duration
		val expiresAtMillis: Long = if (json.has("expires_at")) {
			json.optLong("expires_at")
		} else {
			// cacheDuration is multiplied by 1000L so the result is a Long. The default 3600 adds
			// 3,600,000 ms to now.
			val currentTimeMillis = System.currentTimeMillis()
			currentTimeMillis + (cacheDuration * 1000L)
		}

		return ParsedSettings(
			expiresAtMillis,
			sessionData,
			featureFlags,
			onDemandUploadRatePerMinute,
			onDemandBackoffBase,
			onDemandBackoffStepDurationSeconds
		)
	}

	/**
	 * The remote version is requested with true only when the local one is 0. selection is 0 when
	 * both are 0 and -1 when local is at least remote (5 and 5 gives -1). It is 1 when remote is
	 * higher (3 and 5 gives 1).
	 */
	override fun compareResources(context: Context, s: String, b: AvailabilityChecker)
			: AvailabilityResult {
		val result = AvailabilityResult()
		val localVersion = b.getLocalVersion(context, s)
		result.localVersion = localVersion
		val remoteVersion: Int
		if (localVersion != 0) {
			remoteVersion = b.getRemoteVersion(context, s, false)
			result.remoteVersion = remoteVersion
		} else {
			remoteVersion = b.getRemoteVersion(context, s, true)
			result.remoteVersion = remoteVersion
		}
		val storedLocal = result.localVersion
		if (storedLocal == 0 && remoteVersion == 0) {
			result.selection = 0
			return result
		}
		result.selection = if (storedLocal >= remoteVersion) -1 else 1
		return result
	}

	@Suppress("UNCHECKED_CAST")
	override fun collapseRepeatedFrames(elements: Array<StackTraceElement>): Array<StackTraceElement> {
		var count = 0
		val lastSeenIndex = HashMap<StackTraceElement, Int>()
		val result = arrayOfNulls<StackTraceElement>(elements.size)
		var repeatCount = 1
		var i = 0
		while (i < elements.size) {
			val frame = elements[i]
			val previousIndex: Int? = lastSeenIndex[frame]
			var step = 1
			if (
				previousIndex != null &&
				isRepeatedFrame(elements, previousIndex, i)
			) {
				val cycleLength = i - previousIndex
				// A repeated cycle is only copied while fewer than 10 have been seen in a row
				if (repeatCount < 10) {
					System.arraycopy(elements, i, result, count, cycleLength)
					count += cycleLength
					repeatCount++
				}
				// The index jumps a whole cycle even when the copy is skipped, so skipped frames
				// never update lastSeenIndex.
				step = cycleLength
			} else {
				result[count] = frame
				count++
				repeatCount = 1
			}
			lastSeenIndex[frame] = i
			i += step
		}
		val shrunk = arrayOfNulls<StackTraceElement>(count)
		System.arraycopy(result, 0, shrunk, 0, count)
		if (count < elements.size) {
			return shrunk as Array<StackTraceElement>
		} else {
			return elements
		}
	}

	/**
	 * True when the slice from start to end recurs right after end with equal frames. A second
	 * slice past the array end counts as no repeat, so start 0 and end 2 in three frames gives
	 * false.
	 */
	private fun isRepeatedFrame(
		frames: Array<StackTraceElement>,
		start: Int,
		end: Int
	): Boolean {
		val repeatCount = end - start
		if (end + repeatCount > frames.size) {
			return false
		}
		for (i in 0 until repeatCount) {
			if (frames[start + i] != frames[end + i]) {
				return false
			}
		}
		return true
	}

	override fun getConfig(key: ConfigKey): Any? {
		return null
	}

	/**
	 * Returns a Boolean for 15, 16, 17, 19, 20 and 27, a Long for 22 to 25, and an Int taken from
	 * a Long otherwise. Each read is cast, so a value of another type throws ClassCastException.
	 * Cases 19 and 20 skip FlagRegistry.all.
	 */
	override fun getConfigValue(): Any {
		// The registries and sources are touched before each flag is read
		when (switchCase) {
			15 -> {
				FlagRegistry.all
				Key15FlagSource.INSTANCE.supplier.value
				return Key15Flags.valueForKey15.read() as Boolean
			}
			16 -> {
				FlagRegistry.all
				Key16FlagSource.INSTANCE.get()
				return Key16Flags.valueForKey16.read() as Boolean
			}
			17 -> {
				FlagRegistry.all
				Key16FlagSource.INSTANCE.get()
				return Key16Flags.valueForKey17.read() as Boolean
			}
			18 -> {
				FlagRegistry.all
				NumericFlagSource.INSTANCE.get()
				return (NumericFlags.valueForKey18.read() as Long).toInt()
			}
			19 -> {
				Key19FlagSource.INSTANCE.supplier.value
				return Key19Flags.valueForKey19.read() as Boolean
			}
			20 -> {
				Key20FlagSource.INSTANCE.supplier.value
				return Key20Flags.valueForKey20.read() as Boolean
			}
			21 -> {
				FlagRegistry.all
				NumericFlagSource.INSTANCE.get()
				return (NumericFlags.valueForKey21.read() as Long).toInt()
			}
			22 -> {
				FlagRegistry.all
				NumericFlagSource.INSTANCE.get()
				return NumericFlags.valueForKey22.read() as Long
			}
			23 -> {
				FlagRegistry.all
				NumericFlagSource.INSTANCE.get()
				return NumericFlags.valueForKey23.read() as Long
			}
			24 -> {
				FlagRegistry.all
				NumericFlagSource.INSTANCE.get()
				return NumericFlags.valueForKey24.read() as Long
			}
			25 -> {
				FlagRegistry.all
				NumericFlagSource.INSTANCE.get()
				return NumericFlags.valueForKey25.read() as Long
			}
			26 -> {
				FlagRegistry.all
				NumericFlagSource.INSTANCE.get()
				return (NumericFlags.valueForKey26.read() as Long).toInt()
			}
			27 -> {
				FlagRegistry.all
				Key27FlagSource.INSTANCE.supplier.value
				return Key27Flags.valueForKey27.read() as Boolean
			}
			28 -> {
				FlagRegistry.all
				NumericFlagSource.INSTANCE.get()
				return (NumericFlags.valueForKey28.read() as Long).toInt()
			}
			else -> {
				FlagRegistry.all
				NumericFlagSource.INSTANCE.get()
				return (NumericFlags.defaultValue.read() as Long).toInt()
			}
		}
	}
}
