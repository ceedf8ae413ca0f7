/* Stand-in backend: the endpoints of part "data" (see Backend.kt): the account's orders (with the tickets of its ticket and timed-entry orders), lotteries and passes, and its card wallet; the pass facilities; the places recommended near a place (from the search stand-in). */
package backend.routes

import backend.Backend
import backend.Call
import backend.Reply
import backend.Router
import backend.Routes
import backend.Store
import backend.body
import backend.json
import backend.notFound
import backend.ok
import backend.unauthorized
import backend.text
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

object DataRoutes : Routes {
    private const val UNLOCK_ATTEMPTS = 3

    /** The wallet unlock answers that did not match a saved card, per account: three lock the wallet. */
    private val failedChallenges = ConcurrentHashMap<String, Int>()

    /** The accounts whose locked wallet (a card row marked wallet_locked) a matching challenge has unlocked. */
    private val unlockedWallets = ConcurrentHashMap.newKeySet<String>()

    private fun signedIn(call: Call, answer: (String) -> Reply): Reply = Store.accountOf(call)?.let(answer) ?: unauthorized()

    private fun rows(table: String, account: String) = Store.table("data", table).filter { it.text("account_id") == account }

    /** The day an order ends: its check-out, else its end, else its start (yyyy-MM-dd). */
    private fun endDay(order: JsonObject): String {
        val details = order["order_details"] as? JsonObject
        return (details?.text("check_out") ?: details?.text("reservation_end") ?: order.text("reservation_start")).orEmpty().take(10)
    }

    /** The account's orders that match the search: cancelled ones or the others, ending on or after start_date and on or before end_date. */
    private fun search(call: Call, account: String): List<JsonObject> {
        val cancelled = call.query["cancelled"] == "true"
        val from = call.query["start_date"]?.take(10)
        val to = call.query["end_date"]?.take(10)
        val found = rows("orders", account).filter { order ->
            val end = endDay(order)
            (order.text("status") == "CANCELLED") == cancelled && (from == null || end >= from) && (to == null || end <= to)
        }.sortedBy { it.text("reservation_start").orEmpty() }
        return if (call.query["sort"] == "asc") found else found.reversed()
    }

    override fun register(router: Router) {
        router.get("/api/orders/reservations/search/count") { call ->
            signedIn(call) { account -> ok(buildJsonObject { put("total", search(call, account).size) }) }
        }
        router.get("/api/orders/reservations/search") { call ->
            signedIn(call) { account ->
                val start = call.query["start"]?.toIntOrNull() ?: 0
                val size = call.query["size"]?.toIntOrNull() ?: 50
                ok(buildJsonObject { put("result", JsonArray(search(call, account).drop(start).take(size))) })
            }
        }
        router.get("/api/orders/reservations/{id}") { call ->
            signedIn(call) { account ->
                rows("orders", account).firstOrNull { it.text("reservation_id") == call.params["id"] }?.let { ok(it) }
                    ?: notFound("reservation")
            }
        }
        // A timed-entry reservation is the account's order record, as /api/orders/reservations/{id} gives it.
        router.get("/api/torsatia/reservation/{id}") { call ->
            Backend.router.dispatch("GET", "/api/orders/reservations/${call.params["id"]}", call.query, call.headers, call.body)
        }
        for (base in listOf("/api/ticket", "/api/torsatia")) {
            router.get("$base/facility/{facilityId}/reservations/{id}/tickets") { call -> signedIn(call) { account -> tickets(call, account) } }
        }
        router.get("/api/orders/lotteries/detailed") { call ->
            signedIn(call) { account ->
                val (pending, history) = rows("lotteries", account).partition { it.text("status") == "AWAITING_CONFIRMATION" }
                ok(buildJsonObject {
                    put("lotteries_pending_action", JsonArray(pending))
                    put("lottery_history", JsonArray(history))
                })
            }
        }
        router.get("/api/orders/passes") { call -> signedIn(call) { account -> ok(JsonArray(rows("pass_orders", account))) } }
        router.get("/api/parkpass/facilities") { ok(buildJsonObject { put("facilities", JsonArray(Store.table("data", "pass_facilities"))) }) }
        router.get("/api/parkpass/facilities/{id}") { call ->
            Store.table("data", "pass_facilities").firstOrNull { it.text("id") == call.params["id"] }?.let { ok(buildJsonObject { put("facility", it) }) }
                ?: notFound("pass facility")
        }
        router.get("/api/parkpass/passes/my-passes") { call -> signedIn(call) { account -> myPasses(account, "PARK_PASS") } }
        router.get("/api/activitypass/passes/my-passes") { call -> signedIn(call) { account -> myPasses(account, "ACTIVITY_PASS") } }
        router.get("/api/recommendation/recommend") { call -> recommend(call) }
        router.get("/api/iap/passes") { call -> signedIn(call) { account -> ok(JsonArray(rows("ia_passes", account))) } }
        router.get("/api/iap/passes/{id}") { call ->
            signedIn(call) { account ->
                rows("ia_passes", account).firstOrNull { it.text("reservation_number") == call.params["id"] }?.let { ok(it) }
                    ?: notFound("pass")
            }
        }
        router.get("/api/cart/wallet") { call -> signedIn(call) { account -> ok(JsonArray(rows("wallet_cards", account))) } }
        router.get("/api/cart/wallet/v2") { call ->
            signedIn(call) { account ->
                val cards = rows("wallet_cards", account)
                ok(buildJsonObject {
                    put("count", cards.size)
                    put("entries", JsonArray(cards))
                    put("is_locked", (failedChallenges[account] ?: 0) >= UNLOCK_ATTEMPTS)
                    put("is_locked_external", account !in unlockedWallets && cards.any { it.text("wallet_locked") == "true" })
                    put("unlock_attempts_remaining", UNLOCK_ATTEMPTS - (failedChallenges[account] ?: 0))
                })
            }
        }
        router.post("/api/cart/wallet/challenge") { call ->
            signedIn(call) { account ->
                val sent = body(call)
                val (month, year) = (sent.text("expiration").orEmpty().split('/') + "").take(2)
                val matches = rows("wallet_cards", account).any {
                    it.text("card_last_four") == sent.text("last_four") && it.text("card_expiration_date") == month.padStart(2, '0') + year.takeLast(2)
                }
                if (matches) {
                    failedChallenges.remove(account)
                    unlockedWallets += account
                } else failedChallenges.merge(account, 1, Int::plus)
                ok(buildJsonObject {
                    put("ok", matches)
                    if (!matches) put("error", "the card does not match")
                })
            }
        }
        router.get("/api/cart/wallet/new") { call ->
            signedIn(call) { account -> ok(buildJsonObject { put("wallet_token", "wallet-$account-${LocalDate.now()}") }) }
        }
        router.delete("/api/cart/wallet/{id}") { call ->
            signedIn(call) { account ->
                val removed = Store.table("data", "wallet_cards").removeIf { it.text("account_id") == account && it.text("entry_id") == call.params["id"] }
                ok(buildJsonObject { put("success", removed) })
            }
        }
    }

    /**
     * The tickets of a ticket or timed-entry order of the account at that facility: one for each ticket bought, in the
     * order of its guest-type line items (fee type ATTRIBUTE; fees make no ticket), numbered after the reservation.
     */
    private fun tickets(call: Call, account: String): Reply {
        val order = rows("orders", account).firstOrNull { it.text("reservation_id") == call.params["id"] } ?: return notFound("reservation")
        val details = order["order_details"] as? JsonObject ?: JsonObject(emptyMap())
        if ((details.text("facility_id") ?: order.text("location_id")) != call.params["facilityId"]) return notFound("reservation")
        val holder = AccountRoutes.accountFor(call)?.data
        // A line item names its guest type; the ticket carries that guest type's id at the facility (tickets.json), as the app matches it.
        val facilityGuestTypes = listOf("ticket_facilities", "torsatia_facilities").flatMap { Store.table("tickets", it) }
            .firstOrNull { it.text("facility_id") == call.params["facilityId"] }?.get("guest_types")?.jsonArray.orEmpty().map { it.jsonObject }
        val guestTypes = (order["display_line_items"] as? JsonArray).orEmpty().map { it.jsonObject }.filter { it.text("fee_type") == "ATTRIBUTE" }
            .flatMap { item ->
                val id = facilityGuestTypes.firstOrNull { it.text("type") == item.text("description") }?.text("guest_type_id") ?: item.text("description").orEmpty()
                List(item.text("quantity")?.toIntOrNull() ?: 0) { id }
            }
        val number = order.text("reservation_number").orEmpty()
        return ok(buildJsonObject {
            put("id", number)
            for (key in listOf("reservation_id", "reservation_number", "order_id")) put(key, order.text(key).orEmpty())
            put("facility_id", call.params["facilityId"])
            put("tickets", JsonArray(guestTypes.mapIndexed { i, guestType ->
                buildJsonObject {
                    put("ticket_id", "$number-${i + 1}")
                    put("ticket_number", "${i + 1}")
                    put("reservation_id", order.text("reservation_id"))
                    put("reservation_number", number)
                    put("qr_string", "TIC|$number-${i + 1}")
                    put("tour_id", details.text("tour_id"))
                    put("tour_date", details.text("tour_date"))
                    put("tour_time", details.text("tour_start"))
                    put("status", order.text("status"))
                    put("guest_type_id", guestType)
                    put("ticket_holder_name", listOfNotNull(holder?.text("first_name"), holder?.text("last_name")).joinToString(" "))
                }
            }))
        })
    }

    /**
     * The places near the asked locations (l), nearest first and without them: the search around the first one's spot,
     * with the request's dates, radius and include_* flags, cut to its size.
     */
    private fun recommend(call: Call): Reply {
        val asked = call.queryAll["l"].orEmpty()
        val spot = Store.table("search", "entities").firstOrNull { it.text("entity_id") in asked }
            ?: return ok(buildJsonObject { put("model", call.query["m"].orEmpty()); put("results", JsonArray(emptyList())) })
        val query = call.queryAll.filterKeys { it != "l" && it != "m" && it != "a" && it != "size" } +
            mapOf("lat" to listOf(spot.text("latitude").orEmpty()), "lng" to listOf(spot.text("longitude").orEmpty()), "size" to listOf("1000"))
        val found = Store.jsonFormat.parseToJsonElement(SearchRoutes.search(Call("GET", "/api/search", emptyMap(), query.mapValues { it.value.last() }, call.headers, "", query)).body)
            .jsonObject["results"]!!.jsonArray.filter { it.jsonObject.text("entity_id") !in asked }
        return ok(buildJsonObject {
            put("model", call.query["m"].orEmpty())
            put("results", JsonArray(found.take(call.query["size"]?.toIntOrNull() ?: found.size)))
        })
    }

    /** The passes of one kind that the account holds, with the facilities they are valid at. */
    private fun myPasses(account: String, kind: String): Reply {
        val passes = rows("passes", account).filter { it.text("kind") == kind }
        val facilityIds = passes.mapNotNull { it.text("facility_id") }.toSet()
        return ok(buildJsonObject {
            put("passes", JsonArray(passes.map(CommerceRoutes::withDownloadUrl)))
            put("facilities", JsonArray(Store.table("data", "pass_facilities").filter { it.text("id") in facilityIds }))
        })
    }
}
