/* Stand-in backend: the endpoints of part "commerce" (see Backend.kt): the cart and its hold timer, checkout,
 * donations, scan-and-pay reservations and their data files, the interagency passes for sale. Payment processing (PRS) is billing and
 * answers unpaid: every card, wallet or Google Pay payment is declined. */
package backend.routes

import backend.Call
import backend.Reply
import backend.Router
import backend.Routes
import backend.Store
import backend.json
import backend.notFound
import backend.ok
import backend.body
import backend.text
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

object CommerceRoutes : Routes {
    /** How long an item is held in the cart, in seconds. */
    const val HOLD_SECONDS = 900L

    private class Cart(val reservations: MutableList<JsonObject> = mutableListOf(), var expiresAt: Long = 0L)

    private val carts = mutableMapOf<String, Cart>()
    private val checkouts = mutableMapOf<String, String>()
    private val offlineReservations = mutableMapOf<String, JsonObject>()

    init {
        reset()
    }

    @Synchronized
    fun reset() {
        carts.clear()
        checkouts.clear()
        offlineReservations.clear()
        val initial = Store.file("commerce").jsonObject["carts"]?.jsonObject ?: JsonObject(emptyMap())
        for ((owner, items) in initial) {
            carts[owner] = Cart(items.jsonArray.map { it.jsonObject }.toMutableList(), now() + HOLD_SECONDS)
        }
    }

    private fun now() = System.currentTimeMillis() / 1000

    /** The cart of the request: the signed-in account's, else the guest token's. */
    private fun ownerOf(call: Call): String =
        Store.accountOf(call) ?: call.headers["authorization"]?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() } ?: "anonymous"

    @Synchronized
    private fun cartOf(call: Call): Cart {
        val cart = carts.getOrPut(ownerOf(call)) { Cart() }
        if (cart.reservations.isNotEmpty() && cart.expiresAt <= now()) cart.reservations.clear()
        return cart
    }

    /** Puts a reservation in an account's cart, as booking pages do; the hold starts again. */
    @Synchronized
    fun addToCart(owner: String, reservation: JsonObject) {
        val cart = carts.getOrPut(owner) { Cart() }
        cart.reservations.add(reservation)
        cart.expiresAt = now() + HOLD_SECONDS
    }

    private fun total(items: List<JsonObject>) = items.sumOf { it["total"]?.jsonPrimitive?.doubleOrNull ?: 0.0 }

    private fun isUntimed(item: JsonObject) = item.text("inventory_type") in setOf("PARKPASS", "ACTIVITYPASS")

    private fun header(cart: Cart): JsonObject = buildJsonObject {
        val active = cart.reservations.isNotEmpty()
        put("active_timer", active)
        put("reservation_count", cart.reservations.size)
        if (active) {
            put("expires_in", (cart.expiresAt - now()).coerceAtLeast(0))
            put("expiration", Instant.ofEpochSecond(cart.expiresAt).toString())
        }
    }

    private fun shoppingCart(owner: String, cart: Cart): JsonObject {
        val (untimed, timed) = cart.reservations.partition { isUntimed(it) }
        val subtotal = total(cart.reservations)
        return buildJsonObject {
            put("account_id", owner)
            put("active_timer", cart.reservations.isNotEmpty())
            put("adjustment", 0.0)
            put("discount", 0.0)
            if (cart.reservations.isNotEmpty()) put("expiration", Instant.ofEpochSecond(cart.expiresAt).toString())
            put("reservations", JsonArray(timed))
            put("untimed_reservations", JsonArray(untimed))
            put("session", owner)
            put("subtotal", subtotal)
            put("tax", 0.0)
            put("total", subtotal)
        }
    }

    /** Stores the sent card in the wallet of the account that the wallet token (from GET /api/cart/wallet/new) names. */
    private fun addWalletCard(call: Call): Reply {
        val sent = body(call)
        val token = sent.text("wallet_token").orEmpty()
        val account = Store.accountOf(call) ?: token.split('-').getOrNull(1) ?: return json("""{"Success":false}""", 401)
        val card = sent["card_data"]?.jsonObject ?: JsonObject(emptyMap())
        val number = card.text("number").orEmpty()
        val month = card.text("expiration_month").orEmpty().padStart(2, '0')
        val holder = listOfNotNull(card.text("holder_first_name"), card.text("holder_last_name")).joinToString(" ").trim()
        val wallet = Store.table("data", "wallet_cards")
        val isDefault = sent["is_default"]?.jsonPrimitive?.content == "true"
        synchronized(wallet) {
            if (isDefault) wallet.replaceAll { if (it.text("account_id") == account) JsonObject(it + ("is_default" to JsonPrimitive(false))) else it }
            wallet.add(buildJsonObject {
                put("account_id", account)
                put("entry_id", "card-" + UUID.randomUUID())
                put("card_brand", when (number.firstOrNull()) { '4' -> "VISA"; '5', '2' -> "MASTERCARD"; '3' -> "AMEX"; '6' -> "DISCOVER"; else -> "CARD" })
                put("card_expiration_date", month + card.text("expiration_year").orEmpty().takeLast(2))
                put("card_last_four", number.takeLast(4))
                put("creation_date", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC).format(Instant.now()))
                put("is_default", isDefault)
                put("name", holder)
                put("wallet_token", token)
            })
        }
        return json("""{"Success":true}""")
    }

    private fun declined() = json("""{"error":"payment declined","status":"declined"}""", 402)

    private fun donationConfigs() = Store.file("commerce").jsonObject.getValue("donation_configs").jsonObject

    override fun register(router: Router) {
        router.get("/api/{kind}/passes/{id}/pdf") { call -> passPdf(call) }
        router.get("/api/cart/shoppingcart/header") { call -> json(header(cartOf(call)).toString()) }
        router.get("/api/cart/shoppingcart") { call -> json(shoppingCart(ownerOf(call), cartOf(call)).toString()) }
        router.post("/api/cart/shoppingcart/expiration") { call ->
            val cart = cartOf(call)
            if (cart.reservations.isEmpty()) json("""{"error":"cart is empty"}""", 409)
            else {
                synchronized(this) { cart.expiresAt = now() + HOLD_SECONDS }
                json(header(cart).toString())
            }
        }
        router.delete("/api/cart/shoppingcart/{id}") { call ->
            val cart = cartOf(call)
            val id = call.params.getValue("id")
            val removed = synchronized(this) {
                cart.reservations.removeIf { it.text("reservation_id") == id || it.text("unique_cart_id") == id }
            }
            if (removed) json("""{"success":true}""") else json("""{"error":"not in cart"}""", 404)
        }
        router.post("/api/cart/checkout") { call ->
            val cart = cartOf(call)
            if (cart.reservations.isEmpty()) return@post json("""{"error":"cart is empty"}""", 409)
            val checkoutId = UUID.randomUUID().toString()
            val owner = ownerOf(call)
            synchronized(this) { checkouts[checkoutId] = owner }
            val reply = buildJsonObject {
                put("checkout_id", checkoutId)
                put("checkout_type", "mobile")
                put("token", "checkout-" + checkoutId)
                put("payment_processor", "prs")
                // Nothing to pay: the order is placed at once and the cart emptied.
                if (total(cart.reservations) == 0.0) {
                    val orderId = UUID.randomUUID().toString()
                    put("order_id", orderId)
                    put("order", buildJsonObject {
                        put("order_id", orderId)
                        put("reservations", JsonArray(cart.reservations.toList()))
                    })
                    synchronized(this@CommerceRoutes) { cart.reservations.clear() }
                }
            }
            json(reply.toString())
        }
        router.get("/api/cart/direct_checkouts/{id}") { call ->
            json(buildJsonObject { put("checkout_id", call.params.getValue("id")); put("status", "pending") }.toString())
        }
        router.get("/api/cart/direct_checkouts/status/{id}") { call ->
            json(buildJsonObject { put("checkout_id", call.params.getValue("id")); put("status", "declined") }.toString())
        }
        // PRS payment processing: billing, always unpaid.
        router.post("/prs/api/checkouts/{id}") { declined() }
        router.post("/prs/api/checkouts/mobile/{id}") { declined() }
        // Keeping a card on file charges nothing: the card joins the account's wallet (data's wallet_cards).
        router.post("/prs/api/wallet") { call -> addWalletCard(call) }

        router.post("/api/donation/verify") { call ->
            val ids = body(call)["ids"]?.jsonArray
                ?.map { it.jsonPrimitive.content }.orEmpty()
            val facilities = Store.file("commerce").jsonObject.getValue("donatable_facilities").jsonObject
            json(JsonObject(facilities.filterKeys { it in ids }).toString())
        }
        router.get("/api/donation/modal/{agencyId}") { call ->
            donationConfigs()[call.params.getValue("agencyId")]?.let { json(it.toString()) }
                ?: json("""{"error":"no donations for this agency"}""", 404)
        }
        router.post("/api/donation/reservation") { call -> addReservation(call, "DONATION") }

        router.get("/api/offlinereservation/time") { json(buildJsonObject { put("time", Instant.ofEpochSecond(now()).toString()) }.toString()) }
        for (type in listOf("camping", "sitepass", "activitypass", "donation")) {
            for (guest in listOf("", "guest/")) {
                router.post("/api/offlinereservation/mobile/$guest$type-reservations") { call -> saveOfflineReservation(call, type) }
            }
        }
        router.get("/api/activitypass/facilities/{id}") { call ->
            activityPass(call.params.getValue("id"))?.let { ok(buildJsonObject { put("facility", it) }) } ?: notFound("facility")
        }
        router.get("/api/activitypass/passtypes/facility/{id}") { call -> passTypes(call.params.getValue("id"), online = true) }
        router.get("/api/activitypass/facilities/{id}/passtypes/offline") { call -> passTypes(call.params.getValue("id"), online = false) }
        router.get("/scanandpay/campingspdb.zip") { scanAndPayZip() }
        router.get("/scanandpay/donations.json") { json(Store.file("commerce").jsonObject.getValue("scan_and_pay_donations").toString()) }
        router.get("/api/iap/pass-details") { json(Store.file("commerce").jsonObject.getValue("ia_pass_details").toString()) }
        router.get("/scanandpay/talvaNex.json") { json(Store.file("commerce").jsonObject.getValue("scan_and_pay_site_passes").toString()) }
    }

    /** An activity-pass facility of the data part's pass facilities or of ours (by id or asset id), with its page contents. */
    private fun activityPass(id: String): JsonObject? {
        val facility = (Store.table("data", "pass_facilities") + Store.table("commerce", "activity_pass_facilities"))
            .firstOrNull { it.text("id") == id || it.text("asset_id") == id } ?: return null
        val contents = Store.file("commerce").jsonObject.getValue("activity_pass_contents").jsonObject[facility.text("asset_id")]
        return JsonObject(facility + ("contents" to (contents ?: JsonObject(emptyMap()))))
    }

    /** The pass types of a facility sold online, or in the field (scan and pay) when not online. */
    private fun passTypes(id: String, online: Boolean): Reply {
        val assetId = activityPass(id)?.text("asset_id") ?: return notFound("facility")
        val types = Store.file("commerce").jsonObject.getValue("activity_pass_types").jsonObject[assetId]?.jsonArray.orEmpty()
            .filter { (it.jsonObject["features"]?.jsonObject?.get("is_field_sales")?.jsonPrimitive?.content == "true") != online }
        return ok(buildJsonObject { put("pass_types", JsonArray(types)) })
    }

    /** A donation added to the cart of the request, for its amount. */
    private fun addReservation(call: Call, inventoryType: String): Reply {
        val request = body(call)
        val amount = request.text("amount")?.toDoubleOrNull() ?: return json("""{"error":"amount missing"}""", 400)
        val reservation = buildJsonObject {
            put("reservation_id", UUID.randomUUID().toString())
            put("inventory_type", inventoryType)
            put("location_id", request.text("facility_id") ?: request.text("asset_id"))
            put("total", amount)
            put("order_details", buildJsonObject {
                put("facility_id", request.text("facility_id"))
                put("asset_name", request.text("asset_name"))
                put("description", request.text("agency_name"))
            })
        }
        addToCart(ownerOf(call), reservation)
        return json("""{"success":true}""")
    }

    /** A scan-and-pay reservation: kept, and answered with the checkout that pays for it. */
    private fun saveOfflineReservation(call: Call, type: String): Reply {
        val request = body(call)
        val checkoutId = UUID.randomUUID().toString()
        synchronized(this) { offlineReservations[checkoutId] = request }
        val number = (100000..999999).random()
        return json(buildJsonObject {
            put("reservation_id", "sp-$number")
            put("account_id", Store.accountOf(call) ?: "guest")
            put("order_id", "")
            put("reservation_number", "$type-$number")
            put("total", offlineTotal(request))
            put("checkout_id", checkoutId)
            put("checkout_token", "checkout-$checkoutId")
            put("reservation_type", type)
            put("status", "pending")
        }.toString())
    }

    /** The nights of a scan-and-pay camping request at its site's peak fee (data/commerce.json); 0 for other kinds. */
    private fun offlineTotal(request: JsonObject): Double {
        val tables = Store.file("commerce").jsonObject.getValue("scan_and_pay_camping").jsonObject
        val from = request["from_date"]?.jsonPrimitive?.content ?: return 0.0
        val to = request["to_date"]?.jsonPrimitive?.content ?: return 0.0
        val site = request["campsite_id"]?.jsonPrimitive?.content
        val template = tables.getValue("cyravia.csv").jsonArray.map { row -> row.jsonArray.map { it.jsonPrimitive.content } }
            .firstOrNull { it[0] == site || it[1] == site }?.get(6) ?: return 0.0
        val fee = tables.getValue("feetemplates.csv").jsonArray.map { row -> row.jsonArray.map { it.jsonPrimitive.content } }
            .firstOrNull { it[0] == template }?.get(2)?.toDoubleOrNull() ?: return 0.0
        val nights = runCatching { java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(from), java.time.LocalDate.parse(to)) }.getOrDefault(0L)
        return fee * nights
    }

    /** A pass as my-passes sends it: with the link of its pass document on this server. */
    fun withDownloadUrl(pass: JsonObject): JsonObject {
        val kind = if (pass.text("kind") == "ACTIVITY_PASS") "activitypass" else "parkpass"
        val id = pass.text("id")
        val url = "http://127.0.0.1:" + System.getProperty("r1s.backend.port") + "/api/$kind/passes/$id/pdf?download_code=$id.pdf"
        return JsonObject(pass + ("download_url" to JsonPrimitive(url)))
    }

    /** The pass document of a signed-in account's pass: one page with its name, place, number, holder and dates. */
    private fun passPdf(call: Call): Reply {
        val pass = Store.table("data", "passes").firstOrNull { it.text("id") == call.params["id"] && it.text("account_id") == Store.accountOf(call) }
            ?: return notFound("pass")
        val info = pass["pass_info"] as? JsonObject
        val holder = (info?.get("holder_info") as? JsonObject)?.let { listOfNotNull(it.text("first_name"), it.text("last_name")).joinToString(" ") }
        val lines = listOfNotNull(info?.text("pass_name"), info?.text("facility_name"), pass.text("reservation_number")?.let { "Pass number: $it" },
            holder?.let { "Pass holder: $it" }, "Valid ${pass.text("valid_from").orEmpty().take(10)} to ${pass.text("valid_to").orEmpty().take(10)}")
        val text = "BT /F1 14 Tf 72 720 Td 20 TL " + lines.joinToString(" ") { "(" + it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") '" } + " ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body -> pdf.length.also { pdf.append("${i + 1} 0 obj $body endobj\n") } }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append(String.format("%010d 00000 n \n", it)) }
        pdf.append("trailer << /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return Reply(200, "", "application/pdf", pdf.toString().toByteArray(Charsets.ISO_8859_1))
    }

    /** The scan-and-pay camping data, zipped from the CSV tables of data/commerce.json. */
    private fun scanAndPayZip(): Reply {
        val tables = Store.file("commerce").jsonObject.getValue("scan_and_pay_camping").jsonObject
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            for ((name, rows) in tables) {
                zip.putNextEntry(ZipEntry(name))
                val csv = rows.jsonArray.joinToString("\n") { row ->
                    row.jsonArray.joinToString(",") { cell -> "\"" + cell.jsonPrimitive.content.replace("\"", "\"\"") + "\"" }
                }
                zip.write(csv.toByteArray())
                zip.closeEntry()
            }
        }
        return Reply(200, "", "application/zip", bytes.toByteArray())
    }
}
