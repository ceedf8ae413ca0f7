/*
 * Stand-in for LaunchDarkly's Android client (com.launchdarkly:launchdarkly-android-client-sdk is not served).
 * Flag values come from a JSON object in a file beside this one, flags.json (another file through the system
 * property r1s.flags). The file is read at init and watched: when it changes, every registered
 * LDAllFlagsListener gets the keys whose values changed. Evaluation ignores the context; a missing flag gives
 * the caller's default.
 */
package com.launchdarkly.sdk.android

import android.app.Application
import com.launchdarkly.sdk.EvaluationDetail
import com.launchdarkly.sdk.EvaluationReason
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValue
import java.io.Closeable
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class LDClient private constructor(private val file: File, val context: LDContext) : Closeable {
    @Volatile
    private var flags: Map<String, LDValue> = read()
    private val listeners = CopyOnWriteArrayList<LDAllFlagsListener>()
    @Volatile
    private var closed = false

    private val watcher = Thread {
        var stamp = file.lastModified()
        while (!closed) {
            try {
                Thread.sleep(200)
            } catch (e: InterruptedException) {
                break
            }
            if (file.lastModified() != stamp) {
                stamp = file.lastModified()
                val old = flags
                flags = read()
                val changed = (old.keys + flags.keys).filter { old[it] != flags[it] }
                if (changed.isNotEmpty()) listeners.forEach { it.onChange(changed) }
            }
        }
    }.apply {
        isDaemon = true
        start()
    }

    private fun read(): Map<String, LDValue> {
        if (!file.isFile) return emptyMap()
        val json = LDValue.parse(file.readText())
        return json.keys().associateWith { json.get(it) }
    }

    private fun detail(key: String, defaultValue: LDValue): EvaluationDetail<LDValue> {
        val value = flags[key] ?: return EvaluationDetail.fromValue(
            defaultValue, EvaluationDetail.NO_VARIATION, EvaluationReason.error(EvaluationReason.ErrorKind.FLAG_NOT_FOUND)
        )
        return EvaluationDetail.fromValue(value, 0, EvaluationReason.fallthrough())
    }

    fun boolVariation(key: String, defaultValue: Boolean): Boolean {
        val value = detail(key, LDValue.of(defaultValue)).value
        return if (value.type == com.launchdarkly.sdk.LDValueType.BOOLEAN) value.booleanValue() else defaultValue
    }

    fun jsonValueVariation(key: String, defaultValue: LDValue): LDValue = detail(key, defaultValue).value

    fun jsonValueVariationDetail(key: String, defaultValue: LDValue): EvaluationDetail<LDValue> = detail(key, defaultValue)

    fun registerAllFlagsListener(listener: LDAllFlagsListener) {
        listeners += listener
    }

    fun unregisterAllFlagsListener(listener: LDAllFlagsListener) {
        listeners -= listener
    }

    override fun close() {
        closed = true
        watcher.interrupt()
        listeners.clear()
        if (instance === this) instance = null
    }

    companion object {
        @Volatile
        private var instance: LDClient? = null

        /** Starts the client for [context]; a client already running is closed first. */
        @JvmStatic
        fun init(application: Application, config: LDConfig, context: LDContext, startWaitSeconds: Int): LDClient {
            requireNotNull(config.mobileKey) { "mobile key required" }
            instance?.close()
            val path = System.getProperty("r1s.flags") ?: "stubs/android/com/launchdarkly/sdk/android/flags.json"
            return LDClient(File(path), context).also { instance = it }
        }

        /** The running client, or null before init. */
        @JvmStatic
        fun get(): LDClient? = instance
    }
}
