/* Stand-in backend: the endpoints of part "data" (see Backend.kt): the account's orders, lotteries and passes, and its card wallet. */
package backend.routes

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
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

object DataRoutes : Routes {
    private const val UNLOCK_ATTEMPTS = 3

    /** The wallet unlock answers that did not match a saved card, per account: three lock the wallet. */
    private val failedChallenges = ConcurrentHashMap<String, Int>()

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
        router.get("/api/parkpass/passes/my-passes") { call -> signedIn(call) { account -> myPasses(account, "PARK_PASS") } }
        router.get("/api/activitypass/passes/my-passes") { call -> signedIn(call) { account -> myPasses(account, "ACTIVITY_PASS") } }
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
                    put("is_locked_external", false)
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
                if (matches) failedChallenges.remove(account) else failedChallenges.merge(account, 1, Int::plus)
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
