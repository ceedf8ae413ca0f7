/*
 * Stand-in backend: the endpoints of part "tickets" (see Backend.kt): tour facilities (/api/ticket),
 * timed entry (/api/timedentrycontent, /api/torsatia), venues (/api/venuecontent), permits
 * (/api/permitcontent, /api/permitlottery, the geofence check /api/geofencing) and tree permits (/api/lorrovio),
 * from data/tickets.json.
 * Availability is computed from what is booked: the web pages /ticket/mobile/reservation/create and
 * /timed-entry/mobile/reservation/create book tickets of a tour time, POST /api/venuecontent/reservations
 * books a venue's start time; each tour time holds the facility's "capacity", each venue time one event.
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
import backend.page
import backend.text
import backend.unauthorized
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.LocalDate
import java.time.YearMonth

/**
 * Answers requests for tours, timed entry, venues, permits and tree permits from tickets.json, and
 * computes availability from bookings held in Store tables. The ticket web pages and the venue
 * POST add bookings at once, with no cart or payment step. The availability endpoints read those
 * same tables, so a booking shows up in later replies.
 */
object TicketsRoutes : Routes {
    /** Fields of a facility in tickets.json that the stand-in uses and the API does not answer. */
    private val internal = setOf("tour_times", "capacity", "pricing", "lotteries")

    private fun data(): JsonObject = Store.file("tickets").jsonObject
    private fun list(key: String) = data()[key]!!.jsonArray.map { it.jsonObject }
    private fun facility(key: String, id: String?) = list(key).firstOrNull { it.text("facility_id") == id }
    private fun tours(f: JsonObject) = f["tours"]!!.jsonArray.map { it.jsonObject }
    private fun public(o: JsonObject) = JsonObject(o.filterKeys { it !in internal })

    override fun register(router: Router) {
        for ((key, base, content) in listOf(
            Triple("ticket_facilities", "/api/ticket", "/api/ticket"),
            Triple("torsatia_facilities", "/api/torsatia", "/api/timedentrycontent"),
        )) {
            router.get("$content/facility/{id}") { c -> facility(key, c.params["id"])?.let { ok(public(it)) } ?: notFound("facility") }
            router.get("$content/facility/{id}/tour") { c -> facility(key, c.params["id"])?.let { ok(JsonArray(tours(it))) } ?: notFound("facility") }
            router.get("$content/facility/{id}/lotteryInstances") { c -> lotteries(key, c) }
            router.get("$base/facility/{id}/pricing/view") { c -> facility(key, c.params["id"])?.let { ok(pricing(it)) } ?: notFound("facility") }
            router.get("$base/availability/facility/{id}") { c -> dayAvailability(key, c) }
            router.get("$base/availability/facility/{id}/monthlyAvailabilitySummaryView") { c -> monthAvailability(key, c) }
            router.get("$base/availability/facility/{id}/farthest") { c -> farthest(key, c) }
        }
        // The lottery and gateway lists of the ticket facilities are also read under /api/ticket.
        router.get("/api/ticket/facility/{id}/lotteryInstances") { c -> lotteries("ticket_facilities", c) }
        router.get("/api/ticket/tour/{id}") { c ->
            (list("ticket_facilities") + list("torsatia_facilities")).flatMap { tours(it) }
                .firstOrNull { it.text("tour_id") == c.params["id"] }?.let { ok(it) } ?: notFound("tour")
        }
        router.get("/api/ticket/reservation/{id}") { c -> ticketReservation(c) }
        router.get("/api/ticket/gateway/{id}/tour") { c -> ok(gatewayTours("ticket_facilities", c.params["id"])) }
        router.get("/api/timedentrycontent/gateway/{id}/tour") { c -> ok(gatewayTours("torsatia_facilities", c.params["id"])) }
        router.get("/ticket/mobile/reservation/create") { c -> bookTickets("ticket_facilities", c) }
        router.get("/timed-entry/mobile/reservation/create") { c -> bookTickets("torsatia_facilities", c) }

        router.get("/api/venuecontent/facilities/{id}") { c ->
            venueFacility(c.params["id"])?.let { f -> ok(buildJsonObject { put("facility", JsonObject(f.filterKeys { it != "venues" })) }) } ?: notFound("facility")
        }
        router.get("/api/venuecontent/facilities/{id}/venues") { c ->
            venueFacility(c.params["id"])?.let { f -> ok(buildJsonObject { put("venues", JsonArray(venues(f).map { publicVenue(it) })) }) } ?: notFound("facility")
        }
        router.get("/api/venuecontent/venues/{id}") { c -> venue(c.params["id"])?.let { v -> ok(buildJsonObject { put("venue", publicVenue(v)) }) } ?: notFound("venue") }
        router.get("/api/venuecontent/venues/{id}/seasons") { c -> venue(c.params["id"])?.let { ok(buildJsonObject { put("seasons", JsonArray(listOf(season(it)))) }) } ?: notFound("venue") }
        router.get("/api/venuecontent/venues/{id}/fees") { c -> venue(c.params["id"])?.let { ok(buildJsonObject { put("fees", JsonArray(listOf(fee(it)))) }) } ?: notFound("venue") }
        router.get("/api/media/public/vr-venue/{id}") { c -> venue(c.params["id"])?.let { ok(buildJsonObject { put("result", it["media"] ?: JsonArray(emptyList())) }) } ?: notFound("venue") }
        router.get("/api/venuecontent/venues/{id}/availability") { c -> venueDay(c) }
        router.get("/api/venuecontent/venues/{id}/availability/monthly") { c -> venueMonth(c, listOfNotNull(venue(c.params["id"]))) }
        router.get("/api/venuecontent/facilities/{id}/availability/monthly") { c -> venueMonth(c, venueFacility(c.params["id"])?.let { venues(it) }.orEmpty()) }
        router.post("/api/venuecontent/reservations/price") { c -> venuePrice(c) }
        router.post("/api/venuecontent/reservations") { c -> venueReserve(c) }

        router.get("/api/permitcontent/{id}") { c -> permit(c.params["id"])?.let { ok(buildJsonObject { put("payload", JsonObject(it.filterKeys { k -> k != "lotteries" })) }) } ?: notFound("permit") }
        router.get("/api/permitlottery/{id}") { c -> permit(c.params["id"])?.let { ok(buildJsonObject { put("payload", it["lotteries"] ?: JsonArray(emptyList())) }) } ?: notFound("permit") }
        router.post("/api/geofencing/{assetId}/withinSpheres") { c -> withinSpheres(c) }
        router.get("/api/lorrovio/facilities/{id}") { c -> lorroVio(c.params["id"])?.let { ok(buildJsonObject { put("facility", onThisServer(JsonObject(it.filterKeys { k -> k != "seasons" && k != "types" }))) }) } ?: notFound("tree permit") }
        router.get("/api/lorrovio/facilities/{id}/seasons") { c -> lorroVioSeasons(c) }
        router.get("/api/lorrovio/facilities/{id}/permit-types") { c ->
            lorroVio(c.params["id"])?.let { f -> ok(buildJsonObject { put("permit_types", f["types"]!!) }) } ?: notFound("tree permit")
        }
        router.get("/api/lorrovio/facilities/{id}/availability") { c -> lorroVioSeasons(c) }
    }

    // Tours and timed entry

    /** Keys the app's Reservation requires (no default there) that the stored order has no value for. */
    private val emptyReservationTexts = listOf("account_type", "addon_tour_id", "assigned_arrival_time_offset", "created_by",
        "internal_account_id", "last_modified_by", "lottery_application_id", "lottery_instance_id", "lottery_remote_id", "organization_name",
        "purchase_type", "sales_category", "sales_channel", "school_grade", "source", "source_inventory_bucket")

    /** The signed-in account's stored order (data.json "orders") as the ticket API's reservation: its tour, day, time, holder and lines. */
    private fun ticketReservation(c: Call): Reply {
        val account = AccountRoutes.accountFor(c) ?: return unauthorized()
        val holder = account.data
        val order = Store.table("data", "orders").firstOrNull { it.text("reservation_id") == c.params["id"] && it.text("account_id") == holder.text("account_id") }
            ?: return notFound("reservation")
        val details = order["order_details"]?.jsonObject ?: JsonObject(emptyMap())
        val created = order.text("created_date").orEmpty()
        return ok(buildJsonObject {
            emptyReservationTexts.forEach { put(it, "") }
            for (key in listOf("account_id", "order_id", "reservation_id", "reservation_number", "status")) put(key, order.text(key).orEmpty())
            put("facility_id", details.text("facility_id") ?: order.text("location_id").orEmpty())
            put("tour_id", details.text("tour_id").orEmpty())
            put("tour_date", details.text("tour_date") ?: details.text("event_date").orEmpty())
            put("tour_time", details.text("tour_start").orEmpty())
            put("created", created)
            put("last_modified", created)
            put("order_date", created.take(10))
            put("order_time", created.drop(11).take(8))
            put("contact_email", holder.text("email").orEmpty())
            put("contact_name", listOfNotNull(holder.text("first_name"), holder.text("last_name")).joinToString(" "))
            put("contact_phone", holder.text("cell_phone").orEmpty())
            put("user_email", holder.text("email").orEmpty())
            put("all_tickets_checked_in", false)
            put("is_guest_account", false)
            put("need_to_know_checked", true)
            put("total_validated_ticket_count", 0)
            put("ticket_holder", buildJsonObject {
                for (key in listOf("company", "home_phone")) put(key, "")
                put("cellphone", holder.text("cell_phone").orEmpty())
                put("email", holder.text("email").orEmpty())
                put("first_name", holder.text("first_name").orEmpty())
                put("last_name", holder.text("last_name").orEmpty())
                put("is_commercial_account", false)
                put("home_address", buildJsonObject { for (key in listOf("address1", "address2", "city", "country", "state", "zip_code")) put(key, "") })
            })
            put("current_line_items", JsonArray(order["display_line_items"]?.jsonArray.orEmpty().map { it.jsonObject }.map { line ->
                buildJsonObject {
                    put("adjustment_type", 0)
                    put("description", line.text("description").orEmpty())
                    put("fee_type", 0)
                    put("quantity", line["quantity"]?.jsonPrimitive?.intOrNull ?: 0)
                    put("sku", line.text("sku").orEmpty())
                    put("unit_price", Math.round((line.text("unit_price")?.toDoubleOrNull() ?: 0.0) * 100))
                }
            }))
        })
    }

    private fun lotteries(key: String, c: Call): Reply {
        val f = facility(key, c.params["id"]) ?: return notFound("facility")
        val eid = c.query["eid"]
        return ok(JsonArray(f["lotteries"]!!.jsonArray.filter { eid.isNullOrEmpty() || it.jsonObject.text("event_id") == eid }))
    }

    private fun gatewayTours(key: String, gatewayId: String?) =
        JsonArray(list(key).flatMap { tours(it) }.filter { it.text("gateway_id") == gatewayId })

    private fun pricing(f: JsonObject): JsonObject {
        val prices = f["pricing"]!!.jsonObject
        val rates = tours(f).map { t ->
            val byGuest = prices[t.text("tour_id")]?.jsonObject ?: JsonObject(emptyMap())
            buildJsonObject {
                put("tour_id", t.text("tour_id"))
                put("tour_name", t.text("tour_name"))
                put("guest_type_pricing_by_guest_type_id", buildJsonObject {
                    byGuest.forEach { (guest, cost) ->
                        put(guest, buildJsonObject { put("ticket_cost", cost.jsonPrimitive.doubleOrNull); put("guest_type_allowed_by_tour", true) })
                    }
                })
            }
        }
        return buildJsonObject {
            put("facility_id", f.text("facility_id"))
            put("tour_pricings_by_sales_category", buildJsonObject { put("INDIVIDUAL", JsonArray(rates)) })
        }
    }

    /** Tickets of [tourId] booked on [date] (yyyy-MM-dd) at [time], or at any time when null. */
    private fun booked(key: String, tourId: String?, date: String, time: String?) =
        Store.table("tickets", "bookings_$key").filter {
            it.text("tour_id") == tourId && it.text("date") == date && (time == null || it.text("time") == time)
        }.sumOf { it["quantity"]?.jsonPrimitive?.intOrNull ?: 0 }

    /** The service's day: the app keys the month's availability by the date in New York (utilities' edtTimeZone). */
    private val serviceZone = java.time.ZoneId.of("America/New_York")
    private fun times(f: JsonObject) = f["tour_times"]!!.jsonArray.map { it.jsonPrimitive.content }
    private fun capacity(f: JsonObject) = f["capacity"]?.jsonPrimitive?.intOrNull ?: 0
    private fun advance(t: JsonObject) = t.text("booking_method") != "LOTTERY"

    /** The date of a request: its "date" parameter (yyyy-MM-dd, or a longer timestamp), else today. */
    private fun day(c: Call) = c.query["date"]?.takeIf { it.length >= 10 }?.let { LocalDate.parse(it.substring(0, 10)) } ?: LocalDate.now()

    private fun dayAvailability(key: String, c: Call): Reply {
        val f = facility(key, c.params["id"]) ?: return notFound("facility")
        val date = day(c).toString()
        val rows = tours(f).filter { advance(it) }.flatMap { t ->
            times(f).map { time ->
                val reserved = booked(key, t.text("tour_id"), date, time)
                buildJsonObject {
                    put("facility_id", f.text("facility_id")?.toIntOrNull())
                    put("tour_id", t.text("tour_id")?.toIntOrNull())
                    put("tour_time", time.replace(":", ""))
                    put("tour_start_timestamp", "${date}T$time:00Z")
                    put("status", if (reserved < capacity(f)) "AVAILABLE" else "SOLD_OUT")
                    put("inventory_count", buildJsonObject { put("ANY", capacity(f)); put("FIT", capacity(f)) })
                    put("reservation_count", buildJsonObject { put("ANY", reserved); put("FIT", reserved) })
                }
            }
        }
        return ok(JsonArray(rows))
    }

    private fun monthAvailability(key: String, c: Call): Reply {
        val f = facility(key, c.params["id"]) ?: return notFound("facility")
        val now = LocalDate.now(serviceZone)
        val month = YearMonth.of(c.query["year"]?.toIntOrNull() ?: now.year, c.query["month"]?.toIntOrNull() ?: now.monthValue)
        val slots = times(f).size * capacity(f)
        val days = (1..month.lengthOfMonth()).map { month.atDay(it) }.filter { !it.isBefore(now) }.associate { d ->
            val date = d.toString()
            var dayReserved = 0
            val byTour = tours(f).filter { advance(it) }.associate { t ->
                val reserved = booked(key, t.text("tour_id"), date, null)
                dayReserved += reserved
                t.text("tour_id")!! to buildJsonObject {
                    put("availability_level", if (reserved < slots) "AVAILABLE" else "SOLD_OUT")
                    put("reservable", slots - reserved)
                    put("reserved_count", reserved)
                    put("scheduled_count", slots)
                    put("has_reservable", reserved < slots)
                    put("has_not_yet_released", false)
                }
            }
            date to buildJsonObject {
                put("availability_level", if (byTour.values.any { it.text("availability_level") == "AVAILABLE" }) "AVAILABLE" else "SOLD_OUT")
                put("reserved_count", dayReserved)
                put("scheduled_count", slots * byTour.size)
                put("tour_availability_summary_view_by_tour_id", JsonObject(byTour))
            }
        }
        return ok(buildJsonObject { put("facility_availability_summary_view_by_local_date", JsonObject(days)) })
    }

    /** Each bookable tour can be booked up to 90 days ahead. */
    private fun farthest(key: String, c: Call): Reply {
        val f = facility(key, c.params["id"]) ?: return notFound("facility")
        val last = LocalDate.now().plusDays(90).toString()
        return ok(JsonObject(tours(f).filter { advance(it) }.associate { it.text("tour_id")!! to JsonPrimitive(last) }))
    }

    /** The web page that books tickets: "tickets" is guestTypeId:quantity pairs joined by commas. */
    private fun bookTickets(key: String, c: Call): Reply {
        val f = facility(key, c.query["facility_id"]) ?: return page("This facility was not found.", 404)
        val tourId = c.query["tour_id"]
        val date = c.query["tour_date"]?.take(10)
        val time = c.query["tour_time"]?.filter { it.isDigit() }?.take(4)?.let { "${it.take(2)}:${it.drop(2)}" }
        if (tours(f).none { it.text("tour_id") == tourId } || date == null || time == null || time !in times(f)) {
            return page("Choose a tour, a date and a time.", 400)
        }
        val quantity = c.query["tickets"].orEmpty().split(',').sumOf { it.substringAfter(':', "0").toIntOrNull() ?: 0 }
        if (quantity <= 0) return page("Choose at least one ticket.", 400)
        val left = capacity(f) - booked(key, tourId, date, time)
        if (quantity > left) return page("Only $left tickets are left for $date at $time.", 409)
        val table = Store.table("tickets", "bookings_$key")
        synchronized(table) {
            table += buildJsonObject { put("tour_id", tourId); put("date", date); put("time", time); put("quantity", quantity) }
        }
        return page("Reservation created: $quantity tickets for $date at $time.", 200)
    }

    // Venues

    private fun venueFacility(id: String?) = list("venue_facilities").firstOrNull { it.text("id") == id }
    private fun venues(f: JsonObject) = f["venues"]!!.jsonArray.map { it.jsonObject }
    private fun venue(id: String?) = list("venue_facilities").flatMap { venues(it) }.firstOrNull { it.text("id") == id }
    private fun publicVenue(v: JsonObject) = JsonObject(v.filterKeys { it != "start_times" && it != "fee" } + ("seasons" to JsonArray(listOf(season(v)))))
    private fun startTimes(v: JsonObject) = v["start_times"]!!.jsonArray.map { it.jsonPrimitive.content.replace(":", "") }

    /** One season a year, open all year round. */
    private fun season(v: JsonObject) = buildJsonObject {
        val year = LocalDate.now().year
        put("id", "${v.text("id")}-$year")
        put("venue_id", v.text("id"))
        put("facility_id", v.text("facility_id"))
        put("schedule_id", "${v.text("id")}-schedule")
        put("name", "$year season")
        put("status", "ACTIVE")
        put("start_date", "$year-01-01T00:00:00Z")
        put("end_date", "${year + 1}-12-31T00:00:00Z")
        put("effective_date", "$year-01-01T00:00:00Z")
    }

    private fun fee(v: JsonObject) = buildJsonObject {
        put("id", "${v.text("id")}-fee")
        put("name", "Use fee")
        put("facility_id", v.text("facility_id"))
        put("venue_id", v.text("id"))
        put("schedule_id", "${v.text("id")}-schedule")
        put("use_fee", buildJsonObject { put("amount", v["fee"]?.jsonPrimitive?.doubleOrNull) })
    }

    private fun reservations() = Store.table("tickets", "venue_reservations")
    private fun isBooked(venueId: String?, date: String, time: String) =
        reservations().any { it.text("venue_id") == venueId && it.text("event_date")?.take(10) == date && it.text("start_time") == time }

    private fun venueDay(c: Call): Reply {
        val v = venue(c.params["id"]) ?: return notFound("venue")
        val date = day(c).toString()
        val free = startTimes(v).filter { !isBooked(v.text("id"), date, it) }
        val row = buildJsonObject {
            put("venue_id", v.text("id"))
            put("facility_id", v.text("facility_id"))
            put("date", "${date}T00:00:00Z")
            put("schedule_id", "${v.text("id")}-schedule")
            put("season_id", "${v.text("id")}-${LocalDate.now().year}")
            put("max_event_length", 8)
            put("total", startTimes(v).size)
            put("reserved", startTimes(v).size - free.size)
            put("status", if (free.isEmpty()) "RESERVED" else "AVAILABLE")
            put("start_time", free.firstOrNull())
            put("start_times", buildJsonArray {
                startTimes(v).forEach { t -> add(buildJsonObject { put("start_time", t); put("reserved", if (isBooked(v.text("id"), date, t)) 1 else 0) }) }
            })
        }
        return ok(buildJsonObject { put("availability", JsonArray(listOf(row))) })
    }

    private fun venueMonth(c: Call, venues: List<JsonObject>): Reply {
        if (venues.isEmpty()) return notFound("venue")
        val now = LocalDate.now()
        val month = YearMonth.of(c.query["year"]?.toIntOrNull() ?: now.year, c.query["month"]?.toIntOrNull() ?: now.monthValue)
        val summary = (1..month.lengthOfMonth()).map { month.atDay(it) }.filter { !it.isBefore(now) }.associate { d ->
            val date = d.toString()
            date to buildJsonObject {
                put("venue_id", venues.first().text("id"))
                put("date", "${date}T00:00:00Z")
                put("has_reservable", venues.any { v -> startTimes(v).any { !isBooked(v.text("id"), date, it) } })
                put("has_not_yet_released", false)
            }
        }
        return ok(buildJsonObject { put("availability_summary_view", JsonObject(summary)) })
    }

    /** The request itself, or its "options" object (the price request wraps it). */
    private fun request(c: Call): JsonObject {
        val body = body(c)
        return body["options"]?.jsonObject ?: body
    }

    /** The use fee for each hour of the event (one hour at least), for the venue of the request. */
    private fun total(r: JsonObject): Double? {
        val v = venue(r.text("venue_id")) ?: return null
        val hours = (r["event_length"]?.jsonPrimitive?.intOrNull ?: 1).coerceAtLeast(1)
        return (v["fee"]?.jsonPrimitive?.doubleOrNull ?: 0.0) * hours
    }

    private fun venuePrice(c: Call): Reply {
        val total = total(request(c)) ?: return notFound("venue")
        return ok(buildJsonObject { put("total", total) })
    }

    private fun venueReserve(c: Call): Reply {
        val account = Store.accountOf(c) ?: return json("""{"err":"sign in to reserve"}""", 401)
        val r = request(c)
        val v = venue(r.text("venue_id")) ?: return notFound("venue")
        val date = r.text("event_date")?.take(10) ?: return json("""{"err":"no date"}""", 400)
        val time = r.text("start_time") ?: r.text("period_start_time") ?: startTimes(v).first()
        val table = reservations()
        synchronized(table) {
            if (time !in startTimes(v) || isBooked(v.text("id"), date, time)) {
                return json("""{"err":"this time is not available"}""", 409)
            }
            val id = "VR-${table.size + 1}"
            table += JsonObject(r + mapOf("id" to JsonPrimitive(id), "account_id" to JsonPrimitive(account), "event_date" to JsonPrimitive(date),
                "start_time" to JsonPrimitive(time), "total" to JsonPrimitive(total(r))))
            return ok(buildJsonObject { put("reservation", buildJsonObject { put("id", id) }) })
        }
    }

    /**
     * The geofence check of a permit or lottery asset: the device is within its sphere when the request
     * carries a token issued for that asset's validation action and its location token (Base64 of
     * "lat|lon|time") lies within [SPHERE_KM] of the permit's point.
     */
    private fun withinSpheres(c: Call): Reply {
        val asset = c.params["assetId"].orEmpty()
        val body = body(c)
        val token = body["system"]?.jsonObject?.text("code")
        val point = c.query["locationtoken"]?.replace(' ', '+')
            ?.let { runCatching { String(java.util.Base64.getDecoder().decode(it)).split("|") }.getOrNull() }
        val lat = point?.getOrNull(0)?.toDoubleOrNull()
        val lon = point?.getOrNull(1)?.toDoubleOrNull()
        val permit = permit(asset)
        val within = AccountRoutes.captchaAccepted(token, "${asset}_GEOFENCING_ACTION_VALIDATION") && lat != null && lon != null &&
            permit != null && distanceKm(lat, lon, permit["latitude"]!!.jsonPrimitive.doubleOrNull!!, permit["longitude"]!!.jsonPrimitive.doubleOrNull!!) <= SPHERE_KM
        return ok(buildJsonObject {
            put("payload", buildJsonObject {
                if (within) put("geofencing_session", "geo-$asset-${System.nanoTime()}")
                put("is_within_spheres", within)
            })
        })
    }

    private val SPHERE_KM = 1.0

    /** The great-circle distance between two points, in kilometres. */
    private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = Math.sin(dLat / 2).let { it * it } +
            Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
    }

    // Permits and tree permits

    private fun permit(id: String?) = list("permits").firstOrNull { it.text("id") == id }
    private fun lorroVio(id: String?) = list("lorrovio").firstOrNull { it.text("id") == id }

    /** The tree permit with its maps' site links (https://127.0.0.1/...) served from this server, where the app downloads them. */
    private fun onThisServer(f: JsonObject): JsonObject {
        val maps = f["maps"]?.jsonArray ?: return f
        val base = "http://127.0.0.1:" + System.getProperty("r1s.backend.port") + "/"
        return JsonObject(f + ("maps" to JsonArray(maps.map { m ->
            JsonObject(m.jsonObject + ("url" to JsonPrimitive(m.jsonObject.text("url").orEmpty().replaceFirst("https://127.0.0.1/", base))))
        })))
    }

    /** Seasons of the tree permit, keyed by id, of the requested year (every year when none). */
    private fun lorroVioSeasons(c: Call): Reply {
        val f = lorroVio(c.params["id"]) ?: return notFound("tree permit")
        val year = c.query["year"]?.toIntOrNull()
        val seasons = f["seasons"]!!.jsonArray.map { it.jsonObject }.filter { year == null || it["year"]?.jsonPrimitive?.intOrNull == year }
        // keyed by permit type, the key the app pairs each season with its permit type by
        return ok(buildJsonObject { put("Seasons", JsonObject(seasons.associate { it.text("permit_type_id")!! to it })) })
    }
}
