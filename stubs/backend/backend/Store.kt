/*
 * Stand-in backend: the shared state of the server. Every JSON file of the data folder is read once, at the
 * first use, and kept in memory, where the routes read and change it; nothing is written back.
 * The folder is the system property r1s.backend.data, else stubs/backend/data.
 */
package backend

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

object Store {
    val jsonFormat = Json { ignoreUnknownKeys = true; isLenient = true }

    private val files = ConcurrentHashMap<String, JsonElement>()

    /** Access token to account id, for every signed-in session. */
    val sessions = ConcurrentHashMap<String, String>()

    /** Rows added while the server runs, by table name. */
    private val tables = ConcurrentHashMap<String, MutableList<JsonObject>>()

    private fun load() {
        if (files.isNotEmpty()) return
        synchronized(this) {
            if (files.isNotEmpty()) return
            val dir = File(System.getProperty("r1s.backend.data") ?: "stubs/backend/data")
            dir.listFiles { f -> f.name.endsWith(".json") }?.forEach { f ->
                files[f.nameWithoutExtension] = jsonFormat.parseToJsonElement(f.readText())
            }
        }
    }

    /** The content of data/<name>.json. */
    fun file(name: String): JsonElement {
        load()
        return files[name] ?: throw IllegalArgumentException("no data file $name.json")
    }

    /**
     * A mutable table: the array at [key] of data/<name>.json (the file itself when it is an
     * array), as it stands after the changes made so far.
     */
    fun table(name: String, key: String? = null): MutableList<JsonObject> =
        tables.getOrPut(if (key == null) name else "$name/$key") {
            val element = file(name)
            val array = if (key == null) element.jsonArray else element.jsonObject[key]?.jsonArray ?: JsonArray(emptyList())
            array.map { it.jsonObject }.toMutableList()
        }

    /** The account of the request, from its bearer token, or null when it has none or an unknown one. */
    fun accountOf(call: Call): String? =
        call.headers["authorization"]?.removePrefix("Bearer ")?.trim()?.let { sessions[it] }

    /** Forgets every change: the next use reads the data files again. */
    fun reset() {
        files.clear()
        tables.clear()
        sessions.clear()
    }
}

fun JsonObject.text(field: String): String? = (this[field] as? JsonPrimitive)?.contentOrNull
