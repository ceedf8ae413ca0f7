/*
 * Stand-in backend: the endpoints of part "camping" (see Backend.kt): campgrounds, their campsites,
 * rates, releases, photos and monthly availability (/api/camps, /api/media/public/asset), the campsite
 * search (/api/search/cyravia), lotteries (/api/lottery, /api/campinglottery), and the web page that
 * books a campsite (/camping/mobile/reservation/create), from data/camping.json (ids as in search.json).
 * Seasons are kept as month-day ranges and served for this year and the next; a booking window opens
 * each day for the campground's reservation window. A night is Reserved when the site's data or a
 * booking made here holds it, Not Reservable outside the seasons or for a walk-up site; a day-use
 * site's free day is Open.
 */
package backend.routes

import backend.Call
import backend.Reply
import backend.Router
import backend.Routes
import backend.Store
import backend.json
import backend.notFound
import backend.ok
import backend.page
import backend.text
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.URLDecoder
import java.time.LocalDate
import java.time.MonthDay
import java.time.Period
import java.time.YearMonth

object CampingRoutes : Routes {
    /** Fields of camping.json that the stand-in uses and the API does not answer. */
    private val internal = setOf("rates", "media", "booked", "open", "close")
    private val aggregated = listOf("campsite_type", "type", "campsite_type_of_use", "campsite_equipment_name")

    private fun data(): JsonObject = Store.file("camping").jsonObject
    private fun list(key: String) = data()[key]!!.jsonArray.map { it.jsonObject }
    private fun campground(id: String?) = list("campgrounds").firstOrNull { it.text("facility_id") == id }
    private fun campsite(id: String?) = list("campsites").firstOrNull { it.text("campsite_id") == id }
    private fun sitesOf(id: String?) = list("campsites").filter { it.text("facility_id") == id }
    private fun public(o: JsonObject) = JsonObject(o.filterKeys { it !in internal })
    private fun day(d: LocalDate) = "${d}T00:00:00Z"

    override fun register(router: Router) {
        router.get("/api/camps/campgrounds/{id}") { c ->
            campground(c.params["id"])?.let { ok(buildJsonObject { put("campground", public(it)) }) } ?: notFound("campground")
        }
        router.get("/api/camps/campgrounds/{id}/rates") { c ->
            campground(c.params["id"])?.let { cg ->
                val rates = seasons(cg).map { (rate, start, end) ->
                    JsonObject(rate + mapOf("season_start" to JsonPrimitive(day(start)), "season_end" to JsonPrimitive(day(end))))
                }
                ok(buildJsonObject { put("count", rates.size); put("rates_list", JsonArray(rates)) })
            } ?: notFound("campground")
        }
        router.get("/api/camps/campgrounds/{id}/releases") { c -> campground(c.params["id"])?.let { ok(releases(it)) } ?: notFound("campground") }
        router.get("/api/camps/campgrounds/{id}/cyravia") { c ->
            campground(c.params["id"])?.let { ok(buildJsonObject { put("cyravia", JsonArray(sitesOf(it.text("facility_id")).map(::public))) }) }
                ?: notFound("campground")
        }
        router.get("/api/camps/cyravia/{id}") { c -> campsite(c.params["id"])?.let { ok(buildJsonObject { put("campsite", public(it)) }) } ?: notFound("campsite") }
        router.get("/api/camps/availability/campground/{id}/month") { c -> campground(c.params["id"])?.let { ok(month(it, c)) } ?: notFound("campground") }
        router.get("/api/media/public/asset/{id}") { c -> ok(buildJsonObject { put("result", campground(c.params["id"])?.get("media") ?: JsonArray(emptyList())) }) }
        router.get("/api/media/public/campsite/{id}") { c -> campsite(c.params["id"])?.let { ok(buildJsonObject { put("result", it["media"] ?: JsonArray(emptyList())) }) } ?: notFound("campsite") }
        router.get("/api/media/public/asset/{id}/cyravia") { c -> campground(c.params["id"])?.let { ok(media(it)) } ?: notFound("campground") }
        router.get("/api/campinglottery/location/{id}/current") { c ->
            lotteries().firstOrNull { it.text("inventory_type") == "camping" && it.text("inventory_id") == c.params["id"] }
                ?.let { ok(campingLottery(it)) } ?: notFound("lottery")
        }
        router.get("/api/lottery/available") { ok(buildJsonObject { put("lotteries", JsonArray(lotteries())) }) }
        router.get("/api/lottery/inventory_id/{id}/open") { c ->
            val open = lotteries().firstOrNull { it.text("inventory_id") == c.params["id"] && it.text("status") == "OPEN" }
            ok(buildJsonObject { put("lottery", open ?: JsonNull); put("err", if (open == null) JsonPrimitive("no open lottery") else JsonNull) })
        }
        router.get("/api/search/cyravia") { c -> ok(search(c)) }
        router.post("/api/search/cyravia") { c -> ok(search(c)) }
        router.get("/camping/mobile/reservation/create") { c -> book(c) }
        router.get("/permits/mobile/redirector") { c -> lotteryEntry(c) }
    }

    /** The web entry page of an open lottery (permitId, and lotteryId unless a queue lottery): its name and closing day. */
    private fun lotteryEntry(c: Call): Reply {
        val lottery = lotteries().firstOrNull { (it["inventory_info"] as? JsonObject)?.text("facility_id") == c.query["permitId"] &&
            (c.query["lotteryId"] == null || it.text("id") == c.query["lotteryId"]) } ?: return page("This lottery was not found.", 404)
        if (lottery.text("status") != "OPEN") return page("${lottery.text("name")} is not open for entries.", 409)
        return page("Enter ${lottery.text("name")}: entries close ${lottery.text("close_at")!!.take(10)}.", 200)
    }

    /** Each rate with its season dates this year and next; a season that ends before it starts ends the year after. */
    private fun seasons(cg: JsonObject): List<Triple<JsonObject, LocalDate, LocalDate>> {
        val year = LocalDate.now().year
        return (year..year + 1).flatMap { y ->
            cg["rates"]!!.jsonArray.map { it.jsonObject }.map { rate ->
                val start = MonthDay.parse("--" + rate.text("season_start")).atYear(y)
                val end = MonthDay.parse("--" + rate.text("season_end")).atYear(y).let { if (it < start) it.plusYears(1) else it }
                Triple(rate, start, end)
            }
        }
    }

    /** The reservation window of the campground (or its group sites), as a period. */
    private fun window(cg: JsonObject, key: String = "reservationWindow"): Period {
        val rule = cg["facility_rules"]?.jsonObject?.get(key)?.jsonObject ?: cg["facility_rules"]?.jsonObject?.get("reservationWindow")?.jsonObject
        val value = rule?.get("value")?.jsonPrimitive?.intOrNull ?: 0
        return if (rule?.text("units")?.startsWith("Month") == true) Period.ofMonths(value) else Period.ofDays(value)
    }

    /** Rolling releases: today's window opened this morning, tomorrow's opens at the same time tomorrow. */
    private fun releases(cg: JsonObject): JsonObject {
        val today = LocalDate.now()
        fun release(from: LocalDate) = buildJsonObject {
            put("release_time", "${from}T17:00:00Z")
            put("end", day(from.plus(window(cg))))
            put("group_release_time", "${from}T17:00:00Z")
            put("group_end", day(from.plus(window(cg, "groupReservationWindow"))))
        }
        return buildJsonObject {
            put("count", 1)
            put("current_release", release(today))
            put("next_release", release(today.plusDays(1)))
            put("late_releases", JsonObject(emptyMap()))
        }
    }

    /** The nights booked through the booking page, by campsite. */
    private fun bookings() = Store.table("camping", "bookings")

    private fun booked(site: JsonObject): Set<String> =
        (site["booked"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty() +
            bookings().filter { it.text("campsite_id") == site.text("campsite_id") }.map { it.text("night")!! }).toSet()

    private fun status(cg: JsonObject, site: JsonObject, night: LocalDate, booked: Set<String>, seasons: List<Triple<JsonObject, LocalDate, LocalDate>>): String {
        val today = LocalDate.now()
        return when {
            night < today -> "Not Available"
            site.text("campsite_status") != "Open" -> "Not Reservable"
            seasons.none { (_, start, end) -> inSeason(night, start, end) } -> "Not Reservable"
            night.toString() in booked -> "Reserved"
            else -> "Available"
        }
    }

    /** Whether the night falls in the season of those dates, in any year. */
    private fun inSeason(night: LocalDate, start: LocalDate, end: LocalDate): Boolean {
        val day = MonthDay.from(night)
        val from = MonthDay.from(start)
        val to = MonthDay.from(end)
        return if (from <= to) day in from..to else day >= from || day <= to
    }

    /** Every night of the month of start_date (this month without one), for every campsite. */
    private fun month(cg: JsonObject, c: Call): JsonObject {
        val month = c.query["start_date"]?.take(10)?.let { runCatching { YearMonth.from(LocalDate.parse(it)) }.getOrNull() } ?: YearMonth.now()
        val seasons = seasons(cg)
        val sites = sitesOf(cg.text("facility_id"))
        return buildJsonObject {
            put("count", sites.size)
            put("cyravia", buildJsonObject {
                sites.forEach { site ->
                    val booked = booked(site)
                    put(site.text("campsite_id")!!, buildJsonObject {
                        put("campsite_id", site.text("campsite_id"))
                        put("campsite_reserve_type", site.text("campsite_reserve_type"))
                        put("loop", site.text("loop"))
                        put("site", site.text("campsite_name"))
                        put("quantities", buildJsonObject { put("max_num_people", people(site)); put("max_num_vehicle", 2) })
                        put("availabilities", buildJsonObject {
                            (1..month.lengthOfMonth()).map { month.atDay(it) }.forEach { put(day(it), dayUse(site, status(cg, site, it, booked, seasons))) }
                        })
                    })
                }
            })
        }
    }

    /** A day-use site's bookable day is answered Open, as the service's day-use availability does. */
    private fun dayUse(site: JsonObject, status: String) = if (status == "Available" && site.text("type_of_use") == "Day") "Open" else status

    private fun people(site: JsonObject) = site["attributes"]!!.jsonArray.map { it.jsonObject }
        .firstOrNull { it.text("attribute_name") == "Max Num of People" }?.text("attribute_value")?.toIntOrNull() ?: 0

    private fun media(cg: JsonObject) = buildJsonObject {
        put("result", buildJsonObject {
            put("facility", cg["media"] ?: JsonArray(emptyList()))
            put("cyravia", buildJsonObject {
                sitesOf(cg.text("facility_id")).forEach { site -> put(site.text("campsite_id")!!, JsonArray(emptyList())) }
            })
        })
    }

    /** The lotteries of camping.json, their open and close times given relative to now. */
    private fun lotteries(): List<JsonObject> = list("lotteries").map { l ->
        val now = LocalDate.now()
        JsonObject(public(l) + mapOf(
            "open_at" to JsonPrimitive(day(now.plus(Period.parse(l.text("open"))))),
            "close_at" to JsonPrimitive(day(now.plus(Period.parse(l.text("close"))))),
        ) + listOf("announced_at", "display_at", "scheduled_at", "deadline_at", "ran_at", "created_at", "updated_at")
            .associateWith { JsonNull })
    }

    private fun campingLottery(l: JsonObject) = buildJsonObject {
        val now = LocalDate.now()
        put("facility_id", l.text("inventory_id"))
        put("current_lottery_id", l.text("id"))
        put("current_lottery_status", l.text("status"))
        put("lottery_type", "BLOCK")
        put("campsite_ids", JsonArray(sitesOf(l.text("inventory_id")).map { JsonPrimitive(it.text("campsite_id")) }))
        put("current_availability_start_date", day(now.plusMonths(1).withDayOfMonth(1)))
        put("current_availability_end_date", day(now.plusMonths(2).withDayOfMonth(1).minusDays(1)))
        put("current_lottery_display_date", l.text("open_at"))
        put("current_lottery_close_date", l.text("close_at"))
    }

    /** The query and, for a POST, the form fields; each name may repeat. */
    private fun params(c: Call): Map<String, List<String>> =
        (c.queryAll.flatMap { (k, vs) -> vs.map { k to it } } + c.body.split('&').filter { '=' in it }.map {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }).groupBy({ it.first }, { it.second })

    /** The values of one search field of a campsite. */
    private fun field(site: JsonObject, name: String): List<String> = when (name) {
        "asset_id" -> listOfNotNull(site.text("facility_id"))
        "campsite_type", "type" -> listOfNotNull(site.text("campsite_type"))
        "campsite_type_of_use" -> listOfNotNull(site.text("type_of_use"))
        "campsite_equipment_name" -> site["permitted_equipment"]!!.jsonArray.mapNotNull { it.jsonObject.text("equipment_name") }
        "loop" -> listOfNotNull(site.text("loop"))
        "accessible", "campsite_accessible" -> listOf(site["is_accessible"]?.jsonPrimitive?.content ?: "false")
        else -> emptyList()
    }

    /**
     * Campsites matching every fq term (field:value, values of one field joined by OR are a match when
     * any is), with the counts of the aggregated fields over the matches.
     */
    private fun search(c: Call): JsonObject {
        val p = params(c)
        val matches = list("campsites").filter { site ->
            p["fq"].orEmpty().all { term ->
                val name = term.substringBefore(':')
                val wanted = term.substringAfter(':').split(" OR ").map { it.trim('"', ' ') }
                field(site, name).isEmpty() && name !in setOf("asset_id", "campsite_type", "type", "campsite_type_of_use", "campsite_equipment_name", "loop") ||
                    field(site, name).any { v -> wanted.any { it.equals(v, ignoreCase = true) } }
            }
        }
        val size = p["size"]?.firstOrNull()?.toIntOrNull() ?: 1000
        return buildJsonObject {
            put("total", matches.size)
            put("size", size)
            put("cyravia", buildJsonArray { matches.take(size).forEach { add(campsiteResult(it)) } })
            put("aggregations", buildJsonObject {
                (p["agg"] ?: aggregated).forEach { agg ->
                    put(agg, buildJsonArray {
                        matches.flatMap { field(it, agg) }.groupingBy { it }.eachCount().forEach { (name, count) ->
                            add(buildJsonObject { put("name", name); put("count", count) })
                        }
                    })
                }
            })
        }
    }

    private fun campsiteResult(site: JsonObject) = buildJsonObject {
        val cg = campground(site.text("facility_id"))
        put("campsite_id", site.text("campsite_id"))
        put("campground_id", site.text("facility_id"))
        put("asset_name", cg?.text("facility_name"))
        put("asset_type", "campground")
        put("name", site.text("campsite_name"))
        put("loop", site.text("loop"))
        put("latitude", site["campsite_latitude"]?.jsonPrimitive?.content)
        put("longitude", site["campsite_longitude"]?.jsonPrimitive?.content)
        put("type", site.text("campsite_type"))
        put("type_of_use", site.text("type_of_use"))
        put("campsite_reserve_type", site.text("campsite_reserve_type"))
        put("reservable", site.text("campsite_status") == "Open")
        put("accessible", site["is_accessible"] ?: JsonPrimitive(false))
        put("permitted_equipment", site["permitted_equipment"]!!)
        put("fee_templates", site["fee_templates"]!!)
        put("long_term_stay", site["campsite_rules"]?.jsonObject?.containsKey("allowRecurringPayment") == true)
    }

    /** Books the campsite for the nights from check_in up to check_out, when every night is available. */
    private fun book(c: Call): Reply {
        val site = campsite(c.query["campsite_id"]) ?: return page("This campsite was not found.", 404)
        val cg = campground(site.text("facility_id"))
        if (cg == null || cg.text("facility_id") != c.query["facility_id"]) return page("This campsite is not in that campground.", 404)
        val checkIn = c.query["check_in"]?.take(10)?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        val checkOut = c.query["check_out"]?.take(10)?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
            ?: checkIn?.plusDays(1)
        if (checkIn == null || checkOut == null || checkOut <= checkIn) return page("Choose the dates of your stay.", 400)
        val nights = generateSequence(checkIn) { it.plusDays(1) }.takeWhile { it < checkOut }.toList()
        val table = bookings()
        synchronized(table) {
            val seasons = seasons(cg)
            val booked = booked(site)
            val taken = nights.firstOrNull { status(cg, site, it, booked, seasons) != "Available" }
            if (taken != null) return page("Site ${site.text("campsite_name")} is not available on $taken.", 409)
            nights.forEach { night -> table += buildJsonObject { put("campsite_id", site.text("campsite_id")); put("night", night.toString()) } }
        }
        return page("Reservation created: site ${site.text("campsite_name")} at ${cg.text("facility_name")}, $checkIn to $checkOut.", 200)
    }
}
