/*
 * Stand-in backend: the endpoints of part "reservations" (see Backend.kt), from data/reservations.json:
 * favorites lists (/api/trips/favorites), ratings and reviews (/api/ratingreview), availability alerts
 * (/api/availabilitynotification) and facility alerts (/api/communication). Lists, reviews, votes, flags
 * and alerts change with the requests; a signed-in account is needed where the real API asks for one.
 */
package backend.routes

import backend.Call
import backend.Reply
import backend.Router
import backend.Routes
import backend.Store
import backend.json
import backend.body
import backend.notFound
import backend.ok
import backend.unauthorized
import backend.text
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.Instant
import java.util.UUID

object ReservationsRoutes : Routes {
    private const val PAGE = 10

    private fun with(o: JsonObject, vararg fields: Pair<String, JsonElement>) = JsonObject(o + fields)

    override fun register(router: Router) {
        router.get("/api/trips/favorites/groups") { c -> groups(c) }
        router.post("/api/trips/favorites/group") { c -> saveGroup(c) }
        router.get("/api/trips/favorites/entity") { c -> isFavorite(c) }
        router.delete("/api/accounts/favorites/{id}") { c -> removeFavorite(c) }

        router.get("/api/ratingreview/aggregate") { c -> summary(c.query["location_id"], c.query["location_type"]) }
        router.get("/api/ratingreview/public") { c -> ratings(c) }
        router.post("/api/ratingreview/helpful/vote") { c -> vote(c) }
        router.post("/api/ratingreview/review/flag") { c -> flag(c) }
        router.post("/api/ratingreview/reservation") { c -> submitRating(c) }
        router.put("/api/ratingreview/reservation") { c -> submitRating(c) }
        router.get("/api/ratingreview/ratings/account/{id}") { c ->
            ok(buildJsonObject { put("ratings", JsonArray(Store.table("reservations", "ratings").filter { it.text("account_id") == c.params["id"] })) })
        }

        router.get("/api/availabilitynotification/config/user/get/{id}") { c -> alertCounts(c) }
        router.get("/api/availabilitynotification/config/user/getconfig/{id}") { c -> alertDetails(c) }
        router.post("/api/availabilitynotification/config/add") { c -> addAlert(c) }
        router.post("/api/availabilitynotification/config/deactivate/{id}") { c -> deactivateAlert(c) }
        router.get("/api/availabilitynotification/config/deactivate/{id}") { c -> deactivateAlert(c) }

        router.get("/api/communication/external/alert") { c ->
            ok(buildJsonObject {
                put("alerts", JsonArray(Store.table("reservations", "facility_alerts").filter {
                    it.text("location_id") == c.query["location_id"] &&
                        (c.query["location_type"].isNullOrEmpty() || it.text("location_type").equals(c.query["location_type"], true))
                }))
            })
        }
    }

    private fun groupsOf(account: String) = Store.table("reservations", "favorite_groups").filter { it.text("account_id") == account }

    private fun groups(c: Call): Reply {
        val account = Store.accountOf(c) ?: return unauthorized()
        var groups = groupsOf(account)
        if (groups.none { it["is_primary"]?.jsonPrimitive?.booleanOrNull == true }) {
            val primary = buildJsonObject {
                put("account_id", account); put("group_id", UUID.randomUUID().toString()); put("group_name", "All Favorites")
                put("favorites", JsonArray(emptyList())); put("is_active", true); put("is_primary", true)
            }
            Store.table("reservations", "favorite_groups").add(primary)
            groups = groupsOf(account)
        }
        // The primary list goes out without its id, as the app knows it (the list with no group_id is its "All Favorites").
        val sent = groups.filter { it["is_active"]?.jsonPrimitive?.booleanOrNull != false }
            .map { if (it["is_primary"]?.jsonPrimitive?.booleanOrNull == true) with(it, "group_id" to JsonNull) else it }
        return ok(buildJsonObject { put("is_guest", false); put("result", JsonArray(sent)) })
    }

    /** Creates the list, or replaces the account's list with the same group_id (an inactive one is removed, as is a place sent inactive; a place is held once). */
    private fun saveGroup(c: Call): Reply {
        val account = Store.accountOf(c) ?: return unauthorized()
        val sent = body(c)
        val table = Store.table("reservations", "favorite_groups")
        val primary = table.indexOfFirst { it.text("account_id") == account && it["is_primary"]?.jsonPrimitive?.booleanOrNull == true }
        if (sent.text("group_id") == null && sent["is_primary"]?.jsonPrimitive?.booleanOrNull == true && primary >= 0) return savePrimary(table, primary, sent)
        val id = sent.text("group_id") ?: UUID.randomUUID().toString()
        val index = table.indexOfFirst { it.text("account_id") == account && it.text("group_id") == id }
        val active = JsonArray((sent["favorites"] as? JsonArray).orEmpty().filter { it.jsonObject["is_active"]?.jsonPrimitive?.booleanOrNull != false }
            .distinctBy(::favoriteKey))
        val saved = with(sent, "account_id" to JsonPrimitive(account), "group_id" to JsonPrimitive(id), "favorites" to active)
        synchronized(table) { if (index >= 0) table[index] = saved else table.add(saved) }
        return ok(buildJsonObject { put("is_guest", false); put("result", saved) })
    }

    /** The primary list (sent without an id, as it went out): its places are added to it (or leave it when sent inactive). */
    private fun savePrimary(table: MutableList<JsonObject>, primary: Int, sent: JsonObject): Reply {
        val (active, gone) = (sent["favorites"] as? JsonArray).orEmpty().partition { it.jsonObject["is_active"]?.jsonPrimitive?.booleanOrNull != false }
        val saved = synchronized(table) {
            val kept = (table[primary]["favorites"] as? JsonArray).orEmpty().filter { f -> gone.none { favoriteKey(it) == favoriteKey(f) } }
            with(table[primary], "favorites" to JsonArray((kept + active).distinctBy(::favoriteKey))).also { table[primary] = it }
        }
        return ok(buildJsonObject { put("is_guest", false); put("result", saved) })
    }

    /** A place in a list, by what it is: its entity id and type (the type in any case). */
    private fun favoriteKey(f: JsonElement) = f.jsonObject.text("entity_id") + "/" + f.jsonObject.text("entity_type")?.lowercase()

    private fun isFavorite(c: Call): Reply {
        val account = Store.accountOf(c) ?: return ok(buildJsonObject { put("result", JsonArray(emptyList())) })
        val found = groupsOf(account).filter { it["is_active"]?.jsonPrimitive?.booleanOrNull != false }
            .flatMap { (it["favorites"] as? JsonArray).orEmpty().map { f -> f.jsonObject } }
            .filter {
                it.text("entity_id") == c.query["entity_id"] && it.text("entity_type").equals(c.query["entity_type"], true) &&
                    it["is_active"]?.jsonPrimitive?.booleanOrNull != false
            }
        return ok(buildJsonObject { put("result", JsonArray(found)) })
    }

    /** A place taken off the account's favorites (the permit page's heart): out of each of its lists; the answer is the account with the places it still holds. */
    private fun removeFavorite(c: Call): Reply {
        val account = Store.accountOf(c) ?: return unauthorized()
        val table = Store.table("reservations", "favorite_groups")
        synchronized(table) {
            table.indices.filter { table[it].text("account_id") == account }.forEach { i ->
                table[i] = with(table[i], "favorites" to JsonArray((table[i]["favorites"] as? JsonArray).orEmpty().filter { it.jsonObject.text("entity_id") != c.params["id"] }))
            }
        }
        val left = groupsOf(account).flatMap { (it["favorites"] as? JsonArray).orEmpty().mapNotNull { f -> f.jsonObject.text("entity_id") } }.distinct()
        return ok(buildJsonObject { put("account", buildJsonObject { put("account_id", account); put("favorites", JsonArray(left.map { JsonPrimitive(it) })) }) })
    }

    private fun reviewsOf(location: String?) =
        Store.table("reservations", "ratings").filter { it.text("location_id") == location && it.text("status") != "FLAGGED" }

    private fun summary(location: String?, type: String?): Reply {
        val reviews = reviewsOf(location)
        val stars = reviews.mapNotNull { it["rating"]?.jsonPrimitive?.intOrNull }
        return ok(buildJsonObject {
            put("location_id", location); put("location_type", type)
            put("number_of_ratings", stars.size)
            put("average_rating", if (stars.isEmpty()) 0.0 else stars.average())
            put("star_counts", buildJsonObject { (1..5).forEach { s -> put(s.toString(), stars.count { it == s }) } })
        })
    }

    /** A page of the location's reviews, sorted and filtered as asked; start_key is the index of the next one. */
    private fun ratings(c: Call): Reply {
        val location = c.query["location_id"] ?: c.query["permit_id"] ?: c.query.entries.firstOrNull { it.key.endsWith("_id") }?.value
        var reviews = reviewsOf(location)
        c.query["rating"]?.toIntOrNull()?.let { star -> reviews = reviews.filter { it["rating"]?.jsonPrimitive?.intOrNull == star } }
        reviews = when (c.query["sort_key"]) {
            "MOST_HELPFUL" -> reviews.sortedByDescending { it["helpful_votes_count"]?.jsonPrimitive?.intOrNull ?: 0 }
            "HIGHEST_RATING" -> reviews.sortedByDescending { it["rating"]?.jsonPrimitive?.intOrNull ?: 0 }
            "LOWEST_RATING" -> reviews.sortedBy { it["rating"]?.jsonPrimitive?.intOrNull ?: 0 }
            else -> reviews.sortedByDescending { it.text("created_at") }
        }
        val size = c.query["page_size"]?.toIntOrNull() ?: PAGE
        val start = c.query["start_key"]?.toIntOrNull() ?: 0
        val page = reviews.drop(start).take(size)
        val next = if (start + size < reviews.size) (start + size).toString() else ""
        return ok(buildJsonObject { put("ratings", JsonArray(page)); put("page_size", size); put("last_evaluated_key", next) })
    }

    private fun update(id: String?, change: (JsonObject) -> JsonObject): JsonObject? {
        val table = Store.table("reservations", "ratings")
        synchronized(table) {
            val index = table.indexOfFirst { it.text("reservation_id") == id }
            if (index < 0) return null
            table[index] = change(table[index])
            return table[index]
        }
    }

    private fun count(o: JsonObject, field: String) = JsonPrimitive((o[field]?.jsonPrimitive?.intOrNull ?: 0) + 1)

    private fun vote(c: Call): Reply {
        Store.accountOf(c) ?: return unauthorized()
        val sent = body(c)
        val helpful = sent["helpful"]?.jsonPrimitive?.booleanOrNull ?: sent["is_helpful"]?.jsonPrimitive?.booleanOrNull ?: true
        val review = update(sent.text("reservation_id") ?: sent.text("rating_id")) {
            with(it, if (helpful) "helpful_votes_count" to count(it, "helpful_votes_count") else "not_helpful_votes_count" to count(it, "not_helpful_votes_count"))
        } ?: return notFound("review")
        return ok(review)
    }

    private fun flag(c: Call): Reply {
        Store.accountOf(c) ?: return unauthorized()
        val sent = body(c)
        val review = update(sent.text("reservation_id") ?: sent.text("rating_id")) { with(it, "status" to JsonPrimitive("FLAGGED")) }
            ?: return notFound("review")
        return ok(review)
    }

    /** The review of a past reservation of the account, one per reservation. */
    private fun submitRating(c: Call): Reply {
        val account = Store.accountOf(c) ?: return unauthorized()
        val sent = body(c)
        val reservation = sent.text("reservation_id") ?: return json("""{"error":"reservation_id missing"}""", 400)
        val rating = sent["rating"]?.jsonPrimitive?.intOrNull
        if (rating == null || rating !in 1..5) return json("""{"error":"rating must be 1 to 5"}""", 400)
        val table = Store.table("reservations", "ratings")
        val review = with(sent,
            "account_id" to JsonPrimitive(account), "status" to JsonPrimitive("PUBLISHED"),
            "created_at" to JsonPrimitive(Instant.now().toString()), "helpful_votes_count" to JsonPrimitive(0),
        )
        synchronized(table) {
            table.removeAll { it.text("reservation_id") == reservation && it.text("account_id") == account }
            table.add(review)
        }
        return ok(review)
    }

    private fun alertsOf(account: String?) =
        Store.table("reservations", "availability_alerts").filter { it.text("user_id") == account && it["is_active"]?.jsonPrimitive?.booleanOrNull != false }

    private fun alertCounts(c: Call): Reply {
        val alerts = alertsOf(c.params["id"])
        return ok(buildJsonObject {
            put("payload", buildJsonObject {
                put("count_map", buildJsonObject { alerts.groupBy { it.text("asset_id") }.forEach { (id, l) -> put(id ?: "", l.size) } })
                put("total_alerts", alerts.size)
                put("max_alerts", Store.file("reservations").jsonObject["max_alerts"]?.jsonPrimitive?.intOrNull ?: 10)
                put("campground_names", buildJsonObject { alerts.forEach { put(it.text("asset_id") ?: "", it.text("facility_name")) } })
            })
        })
    }

    private fun alertDetails(c: Call) = ok(buildJsonObject { put("payload", JsonArray(alertsOf(c.params["id"]))) })

    /** Adds an alert, or changes the one with the same notification_id; no more than max_alerts active. */
    private fun addAlert(c: Call): Reply {
        val account = Store.accountOf(c) ?: return unauthorized()
        val sent = body(c)
        val table = Store.table("reservations", "availability_alerts")
        val id = sent.text("notification_id")
        val max = Store.file("reservations").jsonObject["max_alerts"]?.jsonPrimitive?.intOrNull ?: 10
        if (id == null && alertsOf(account).size >= max) return json("""{"error":"alert limit reached"}""", 400)
        val saved = with(sent,
            "notification_id" to JsonPrimitive(id ?: UUID.randomUUID().toString()),
            "user_id" to JsonPrimitive(account), "is_active" to JsonPrimitive(true),
        )
        synchronized(table) {
            val index = table.indexOfFirst { it.text("notification_id") == id }
            if (index >= 0) table[index] = saved else table.add(saved)
        }
        return ok(buildJsonObject { put("payload", saved) })
    }

    private fun deactivateAlert(c: Call): Reply {
        Store.accountOf(c) ?: return unauthorized()
        val table = Store.table("reservations", "availability_alerts")
        val done = synchronized(table) {
            val index = table.indexOfFirst { it.text("notification_id") == c.params["id"] }
            if (index >= 0) table[index] = with(table[index], "is_active" to JsonPrimitive(false))
            index >= 0
        }
        return ok(buildJsonObject { put("payload", done) })
    }
}
