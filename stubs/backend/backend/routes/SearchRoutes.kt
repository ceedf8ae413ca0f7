/*
 * Stand-in backend: the endpoints of part "search" (see Backend.kt). Search filters the entities of
 * data/search.json by the query text, the place (lat/lng and radius, or a box), the fq/fg filters
 * and the dates (availability comes from each entity's booked nights), or flexible nights in the
 * chosen months (avail_nights, avail_months); suggest matches places and
 * entities by name; the gateway and inventory endpoints serve the rec-area page.
 */
package backend.routes

import backend.Call
import backend.Reply
import backend.Router
import backend.Routes
import backend.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File
import java.net.URLDecoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Serves search, suggest, amenities, geoip, gateway, inventory and map requests from one JSON
 * file, which is read once on first use, so edits to it take effect only after a restart. Search
 * filters, sorts by distance and pages the stored entities in memory. Suggest matches places and
 * entity names against the query text.
 */
object SearchRoutes : Routes {
    private val data: JsonObject by lazy {
        val dir = System.getProperty("r1s.backend.data") ?: "stubs/backend/data"
        Json.parseToJsonElement(File(dir, "search.json").readText()).jsonObject
    }
    private val entities: List<JsonObject> get() = data["entities"]!!.jsonArray.map { it.jsonObject }

    /** agency groups of the fg parameter, by entity */
    private val groups = mapOf(
        "camping" to { e: JsonObject -> type(e) == "campground" && "Day" !in list(e, "campsite_type_of_use") },
        "dayuse" to { e: JsonObject -> type(e) == "campground" && "Day" in list(e, "campsite_type_of_use") },
        "tickets" to { e: JsonObject -> type(e) in setOf("ticketfacility", "tour", "torsatia", "torsatia_tour") },
        "activitypass" to { e: JsonObject -> type(e) == "activitypass" },
        "permits" to { e: JsonObject -> type(e) in setOf("permit", "vehiclepermit") },
        "treepermits" to { e: JsonObject -> type(e) == "lorrovio" },
        "venues" to { e: JsonObject -> type(e) in setOf("venuereservations", "venuereservations_venue") },
        "recarea" to { e: JsonObject -> type(e) == "recarea" },
    )
    private val inventoryFields = setOf("entity_type", "campsite_type_of_use", "is_limited_entry_b", "reservable")

    override fun register(router: Router) {
        for (path in listOf("/api/search", "/api/search/geo")) {
            router.get(path) { search(it) }
            router.post(path) { search(it) }
        }
        router.get("/api/search/suggest") { suggest(it) }
        router.post("/api/search/suggest") { suggest(it) }
        router.get("/api/search/amenities") { amenities(it) }
        // The geoip reply is one stored object, the same for every caller, whereas a geoip lookup
        // resolves each caller's own address.
        router.get("/api/recommendation/geoip") { json(data["geoip"].toString()) }
        router.get("/api/external/inventory/gateway/{id}") { call ->
            data["gateways"]!!.jsonObject[call.params["id"]]?.let { json(it.toString()) } ?: notFound(call)
        }
        router.get("/api/external/inventory/asset/{id}") { call ->
            data["inventory"]!!.jsonObject[call.params["id"]]?.let { json(it.toString()) } ?: notFound(call)
        }
        router.get("/maps/{name}") { call -> call.params["name"]!!.takeIf { it.endsWith(".pdf") }?.let { mapDocument(it) } ?: notFound(call) }
    }

    /** A map that a permit links (its maps entries): a one-page PDF titled after its file name. */
    private fun mapDocument(name: String): Reply {
        val title = name.removeSuffix(".pdf").replace('-', ' ')
        // The map is a blank one-page PDF that carries only a title taken from the file name, not
        // the drawn map that a permit's link would lead to on the real site.
        val pdf = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n" +
            "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] >> endobj\n4 0 obj << /Title ($title) >> endobj\n" +
            "trailer << /Root 1 0 R /Info 4 0 R >>\n%%EOF\n"
        return Reply(200, pdf, "application/pdf", pdf.toByteArray(Charsets.ISO_8859_1))
    }

    private fun notFound(call: Call) = json("""{"error":"not found","id":"${call.params["id"]}"}""", 404)

    /** Query parameters and, for a POST, the fields of a JSON or form body; each name may repeat. */
    private fun params(call: Call): Map<String, List<String>> {
        val all = linkedMapOf<String, MutableList<String>>()
        call.queryAll.forEach { (k, v) -> all.getOrPut(k) { mutableListOf() } += v }
        val body = call.body.trim()
        if (body.startsWith("{")) {
            Json.parseToJsonElement(body).jsonObject.forEach { (k, v) ->
                val values = if (v is JsonArray) v.map { it.jsonPrimitive.content } else listOfNotNull((v as? JsonPrimitive)?.contentOrNull)
                all.getOrPut(k) { mutableListOf() } += values
            }
        } else if (body.isNotEmpty()) {
            body.split('&').filter { '=' in it }.forEach {
                val (k, v) = it.split('=', limit = 2).map { s -> URLDecoder.decode(s, "UTF-8") }
                all.getOrPut(k) { mutableListOf() } += v
            }
        }
        return all
    }

    private fun type(e: JsonObject) = e["entity_type"]?.jsonPrimitive?.content.orEmpty()
    private fun text(e: JsonObject, key: String) = (e[key] as? JsonPrimitive)?.contentOrNull
    private fun list(e: JsonObject, key: String) = (e[key] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
    private fun number(e: JsonObject, key: String) = (e[key] as? JsonPrimitive)?.contentOrNull?.toDoubleOrNull()

    /** The values an fq field name reads from an entity. */
    private fun fieldValues(e: JsonObject, field: String): List<String> = when (field) {
        "parent_asset_id" -> listOfNotNull(text(e, "parent_id"))
        "asset_id" -> listOfNotNull(text(e, "entity_id"))
        "reservable" -> listOf(if ((e["reservable"] as? JsonPrimitive)?.booleanOrNull == true) "1" else "0")
        "price" -> listOfNotNull(e["price_range"]?.jsonObject?.get("amount_min")?.jsonPrimitive?.content)
        else -> (e[field] as? JsonArray)?.map { it.jsonPrimitive.content } ?: listOfNotNull(text(e, field))
    }

    private class Term(val field: String, val values: List<String>, val negative: Boolean, val op: String?)

    private fun parseTerm(raw: String): Term? {
        val comparison = Regex("^([a-z_]+)(>=|<=|>|<|=)(-?[0-9.]+)$").find(raw)
        if (comparison != null) {
            val (field, op, value) = comparison.destructured
            return Term(field, listOf(value), false, op)
        }
        val negative = raw.startsWith("-")
        val body = raw.removePrefix("-")
        val colon = body.indexOf(':').takeIf { it > 0 } ?: return null
        val values = body.substring(colon + 1).removeSurrounding("(", ")").split(" OR ").map { it.trim() }.filter { it.isNotEmpty() }
        return Term(body.substring(0, colon), values, negative, null)
    }

    private fun matches(e: JsonObject, term: Term): Boolean {
        val have = fieldValues(e, term.field)
        if (term.op != null) {
            val v = have.firstOrNull()?.toDoubleOrNull() ?: return false
            val limit = term.values.first().toDouble()
            return when (term.op) { ">=" -> v >= limit; "<=" -> v <= limit; ">" -> v > limit; "<" -> v < limit; else -> v == limit }
        }
        val hit = have.any { h -> term.values.any { it.equals(h, ignoreCase = true) } }
        return hit != term.negative
    }

    private fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        fun rad(d: Double) = Math.toRadians(d)
        val a = sin(rad(lat2 - lat1) / 2).pow(2) + cos(rad(lat1)) * cos(rad(lat2)) * sin(rad(lng2 - lng1) / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    private fun date(value: String?): LocalDate? {
        val v = value?.trim().orEmpty()
        if (v.isEmpty()) return null
        return runCatching { LocalDate.parse(v.take(10)) }.getOrNull()
            ?: runCatching { LocalDate.parse(v.take(10), DateTimeFormatter.ofPattern("MM/dd/yyyy")) }.getOrNull()
    }

    /** Available, Partially Available or Unavailable from the booked nights in [start, end); Not Reservable when it can't be booked. */
    private fun availability(e: JsonObject, start: LocalDate, end: LocalDate): String {
        if ((e["reservable"] as? JsonPrimitive)?.booleanOrNull != true) return "Not Reservable"
        val nights = generateSequence(start) { it.plusDays(1) }.takeWhile { it.isBefore(end) }.map { it.toString() }.toList()
        val booked = list(e, "booked").toSet()
        val taken = nights.count { it in booked }
        return when {
            taken == 0 -> "Available"
            taken < nights.size -> "Partially Available"
            else -> "Unavailable"
        }
    }

    /** Available when some run of [nights] free nights starts, from today on, in one of [months]; else Unavailable. */
    private fun flexibleAvailability(e: JsonObject, nights: Int, months: List<LocalDate>): String {
        if ((e["reservable"] as? JsonPrimitive)?.booleanOrNull != true) return "Not Reservable"
        val today = LocalDate.now()
        val free = months.any { month ->
            generateSequence(month) { it.plusDays(1) }.takeWhile { it.month == month.month }
                .any { !it.isBefore(today) && availability(e, it, it.plusDays(nights.toLong())) == "Available" }
        }
        return if (free) "Available" else "Unavailable"
    }

    fun search(call: Call): Reply {
        val p = params(call)
        fun one(name: String) = p[name]?.lastOrNull()?.takeIf { it.isNotBlank() }
        val q = one("q")?.lowercase()
        var lat = one("lat")?.toDoubleOrNull()
        var lng = one("lng")?.toDoubleOrNull()
        var location = one("location")
        val place = q?.let { query -> data["places"]!!.jsonArray.map { it.jsonObject }.firstOrNull { text(it, "text").equals(query, true) || text(it, "name").equals(query, true) } }
        if (place != null && lat == null) {
            lat = text(place, "lat")?.toDouble()
            lng = text(place, "lng")?.toDouble()
            location = text(place, "text")
        }
        val radius = one("radius")?.toDoubleOrNull() ?: 160.0
        val box = listOf("lat_sw", "lng_sw", "lat_ne", "lng_ne").map { one(it)?.toDoubleOrNull() }
        val groupNames = p["fg"].orEmpty().filter { it.isNotBlank() }
        val terms = p["fq"].orEmpty().mapNotNull { parseTerm(it) }
            .filterNot { groupNames.isNotEmpty() && it.field in inventoryFields && it.op == null }
        val start = date(one("start_date"))
        val end = date(one("end_date"))
        val dated = start != null && end != null && end.isAfter(start)
        val nights = one("avail_nights")?.toIntOrNull() ?: 0
        val months = p["avail_months"].orEmpty().mapNotNull { Regex("^(\\d{4})-(\\d{1,2})").find(it.trim()) }
            .map { LocalDate.of(it.groupValues[1].toInt(), it.groupValues[2].toInt(), 1) }
        val flexible = !dated && nights > 0 && months.isNotEmpty()

        val found = entities.mapNotNull { e ->
            if (q != null && place == null) {
                val hay = listOf("name", "description", "city", "state_code", "parent_name", "org_name").mapNotNull { text(e, it) }.joinToString(" ").lowercase()
                if (!q.split(Regex("\\s+")).all { it in hay }) return@mapNotNull null
            }
            val eLat = text(e, "latitude")?.toDoubleOrNull()
            val eLng = text(e, "longitude")?.toDoubleOrNull()
            var distance: Double? = null
            if (lat != null && lng != null && eLat != null && eLng != null) {
                distance = distanceKm(lat, lng, eLat, eLng)
                if (distance > radius) return@mapNotNull null
            }
            if (box.all { it != null } && (eLat == null || eLng == null || eLat !in box[0]!!..box[2]!! || eLng !in box[1]!!..box[3]!!)) return@mapNotNull null
            if (groupNames.isNotEmpty() && groupNames.none { groups[it]?.invoke(e) == true }) return@mapNotNull null
            if (!terms.groupBy { it.field to it.negative }.values.all { same -> if (same.first().negative) same.all { matches(e, it) } else same.any { matches(e, it) } }) return@mapNotNull null
            val availability = when {
                dated -> availability(e, start!!, end!!)
                flexible -> flexibleAvailability(e, nights, months)
                else -> null
            }
            if (availability == "Unavailable" && one("include_unavailable") == "false") return@mapNotNull null
            if (availability == "Partially Available" && one("include_partially_available") == "false") return@mapNotNull null
            if ((e["reservable"] as? JsonPrimitive)?.booleanOrNull != true && (one("include_notreservable") ?: one("include_not_reservable")) == "false") return@mapNotNull null
            JsonObject(e.filterKeys { it != "booked" && it != "amenities" } + buildJsonObject {
                put("id", text(e, "entity_id"))
                availability?.let { put("availability", it) }
                distance?.let { put("distance", "%.2f".format(java.util.Locale.US, it)) }
            })
        }.let { list -> if (lat != null) list.sortedBy { text(it, "distance")?.toDouble() ?: Double.MAX_VALUE } else list }

        val from = one("start")?.toIntOrNull() ?: 0
        val size = one("size")?.toIntOrNull() ?: 20
        val page = found.drop(from).take(size)
        val result = buildJsonObject {
            location?.let { put("location", it) }
            put("start", from.toString())
            put("total", found.size)
            put("size", page.size)
            lat?.let { put("latitude", it.toString()) }
            lng?.let { put("longitude", it.toString()) }
            put("results", JsonArray(page))
            put("aggregations", aggregations(found, p["agg"].orEmpty() + "entity_type"))
        }
        return json(result.toString())
    }

    private fun aggregations(found: List<JsonObject>, names: List<String>): JsonElement = JsonObject(
        names.distinct().filter { it.isNotBlank() }.associateWith { field ->
            JsonArray(found.flatMap { fieldValues(it, field) }.groupingBy { it }.eachCount().map { (name, count) ->
                buildJsonObject { put("name", name); put("count", count) }
            })
        },
    )

    fun amenities(call: Call): Reply {
        val p = params(call)
        val terms = p["fq"].orEmpty().mapNotNull { parseTerm(it) }
        val found = entities.filter { e -> terms.all { matches(e, it) } }
        return json(buildJsonObject {
            put("total", found.size)
            put("results", JsonArray(emptyList()))
            put("aggregations", aggregations(found, p["agg"].orEmpty() + "amenities"))
        }.toString())
    }

    /** Places whose name starts a word of the query go to suggestions, entities whose name holds it to inventory_suggestions. */
    fun suggest(call: Call): Reply {
        val q = params(call)["q"]?.lastOrNull()?.trim()?.lowercase().orEmpty()
        if (q.isEmpty()) return json("""{"suggestions":[],"inventory_suggestions":[]}""")
        val places = data["places"]!!.jsonArray.map { it.jsonObject }.filter { text(it, "text").orEmpty().lowercase().split(Regex("[ ,]+")).any { w -> w.startsWith(q) } || text(it, "text").orEmpty().lowercase().startsWith(q) }
        val inventory = entities.filter { q in text(it, "name").orEmpty().lowercase() }.map { e ->
            buildJsonObject {
                put("text", text(e, "name"))
                put("name", text(e, "name"))
                put("entity_id", text(e, "entity_id"))
                put("entity_type", type(e))
                put("reservable", (e["reservable"] as? JsonPrimitive)?.booleanOrNull ?: false)
                put("is_inventory", true)
                for (key in listOf("preview_image_url", "city", "state_code", "org_id", "org_name", "parent_name", "park_pass_facility_id", "type")) text(e, key)?.let { put(key, it) }
                text(e, "parent_id")?.let { put("parent_entity_id", it) }
                text(e, "parent_type")?.let { put("parent_entity_type", it) }
                text(e, "latitude")?.let { put("lat", it) }
                text(e, "longitude")?.let { put("lng", it) }
                e["campsite_type_of_use"]?.let { put("campsite_type_of_use", it) }
            }
        }
        return json(buildJsonObject {
            put("suggestions", JsonArray(places))
            put("inventory_suggestions", JsonArray(inventory))
        }.toString())
    }
}
