package app.commerce

import backend.Backend
import backend.Reply
import backend.routes.CommerceRoutes
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * Rules the cart hold timer (job 9) and cart checkout (job 39) rest on, as the backend stand-in keeps them:
 * a cart item is held HOLD_SECONDS, extending restarts the hold, removing an item empties the cart, a
 * checkout of a free cart places the order at once and card payment answers unpaid.
 */
class CartHoldRulesTest {
    private val token = "guest-token-cart-test"

    @Before
    fun clear() = CommerceRoutes.reset()

    private fun call(method: String, path: String, body: String = ""): Reply =
        Backend.router.dispatch(method, path, emptyMap(), mapOf("authorization" to "Bearer $token"), body)

    private fun obj(reply: Reply): JsonObject = Json.parseToJsonElement(reply.body).jsonObject

    private fun item(id: String, total: Double, type: String = "CAMPING") = buildJsonObject {
        put("reservation_id", id)
        put("inventory_type", type)
        put("total", total)
    }

    @Test
    fun emptyCartHasNoTimerAndCannotBeExtended() {
        val header = obj(call("GET", "/api/cart/shoppingcart/header"))
        assertFalse(header.getValue("active_timer").jsonPrimitive.boolean)
        assertEquals(0, header.getValue("reservation_count").jsonPrimitive.int)
        assertNull(header["expires_in"])
        assertEquals(409, call("POST", "/api/cart/shoppingcart/expiration").status)
    }

    @Test
    fun heldItemCountsDownFromTheHoldAndExtendingRestartsIt() {
        CommerceRoutes.addToCart(token, item("r1", 25.0))
        val header = obj(call("GET", "/api/cart/shoppingcart/header"))
        assertTrue(header.getValue("active_timer").jsonPrimitive.boolean)
        assertEquals(1, header.getValue("reservation_count").jsonPrimitive.int)
        val left = header.getValue("expires_in").jsonPrimitive.long
        assertTrue(left in (CommerceRoutes.HOLD_SECONDS - 5)..CommerceRoutes.HOLD_SECONDS)
        val extended = call("POST", "/api/cart/shoppingcart/expiration")
        assertEquals(200, extended.status)
        assertTrue(obj(extended).getValue("expires_in").jsonPrimitive.long >= left)
    }

    @Test
    fun passesAreUntimedAndRemovingTheLastItemEndsTheHold() {
        CommerceRoutes.addToCart(token, item("r1", 25.0))
        CommerceRoutes.addToCart(token, item("p1", 80.0, "PARKPASS"))
        val cart = obj(call("GET", "/api/cart/shoppingcart"))
        assertEquals(1, cart.getValue("reservations").jsonArray.size)
        assertEquals(1, cart.getValue("untimed_reservations").jsonArray.size)
        assertEquals(105.0, cart.getValue("total").jsonPrimitive.content.toDouble(), 0.001)
        assertEquals(200, call("DELETE", "/api/cart/shoppingcart/r1").status)
        assertEquals(404, call("DELETE", "/api/cart/shoppingcart/r1").status)
        assertEquals(200, call("DELETE", "/api/cart/shoppingcart/p1").status)
        assertFalse(obj(call("GET", "/api/cart/shoppingcart/header")).getValue("active_timer").jsonPrimitive.boolean)
    }

    @Test
    fun paidCheckoutWaitsForPaymentAndCardPaymentAnswersUnpaid() {
        CommerceRoutes.addToCart(token, item("r1", 25.0))
        val checkout = obj(call("POST", "/api/cart/checkout", "{}"))
        val id = checkout.getValue("checkout_id").jsonPrimitive.content
        assertNull(checkout["order_id"])
        assertEquals(402, call("POST", "/prs/api/checkouts/mobile/$id", "{}").status)
        assertEquals(1, obj(call("GET", "/api/cart/shoppingcart/header")).getValue("reservation_count").jsonPrimitive.int)
    }

    @Test
    fun freeCheckoutPlacesTheOrderAndEmptiesTheCart() {
        CommerceRoutes.addToCart(token, item("free1", 0.0, "PARKPASS"))
        val checkout = obj(call("POST", "/api/cart/checkout", "{}"))
        assertNotNull(checkout["order_id"])
        assertEquals("free1", checkout.getValue("order").jsonObject.getValue("reservations").jsonArray[0]
            .jsonObject.getValue("reservation_id").jsonPrimitive.content)
        assertEquals(0, obj(call("GET", "/api/cart/shoppingcart/header")).getValue("reservation_count").jsonPrimitive.int)
    }
}
