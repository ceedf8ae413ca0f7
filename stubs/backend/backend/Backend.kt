/*
 * Stand-in for the app's backend (the REST API at configuration.BASE_URL, the PRS payment API and the
 * scan-and-pay data URLs). A small HTTP server on 127.0.0.1 that answers the endpoints the app's screens
 * call, each answer computed from the request and from the state in Store, which starts from the JSON
 * files in stubs/backend/data. Payment processing is billing: it answers unpaid.
 * Run alone: Backend.main(arrayOf("8080")); the app finds it through the system property r1s.backend.port.
 */
package backend

import backend.routes.AccountRoutes
import backend.routes.CampingRoutes
import backend.routes.CommerceRoutes
import backend.routes.DataRoutes
import backend.routes.ReservationsRoutes
import backend.routes.SearchRoutes
import backend.routes.StartRoutes
import backend.routes.TicketsRoutes
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/** What a handler sees of a request. */
class Call(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
    val queryAll: Map<String, List<String>> = emptyMap(),
    /** The body as sent (a multipart upload's file is binary). */
    val bytes: ByteArray = body.toByteArray(Charsets.UTF_8),
)

class Reply(val status: Int, val body: String, val contentType: String = "application/json", val bytes: ByteArray? = null)

fun json(body: String, status: Int = 200) = Reply(status, body)

fun ok(body: JsonElement) = json(body.toString())

fun notFound(what: String) = json("""{"error":"$what not found"}""", 404)

fun unauthorized() = json("""{"error":"not signed in"}""", 401)

/** A web page with one heading, for the pages the app opens in its web view. */
fun page(text: String, status: Int) = Reply(status, "<html><body><h1>$text</h1></body></html>", "text/html")

/** The request's JSON body as an object; an empty body is {}. */
fun body(call: Call): JsonObject = Store.jsonFormat.parseToJsonElement(call.body.ifBlank { "{}" }).jsonObject

/** A part of the API: registers its endpoints. */
interface Routes {
    fun register(router: Router)
}

class Router {
    private class Route(val method: String, val parts: List<String>, val handler: (Call) -> Reply)

    private val routes = mutableListOf<Route>()

    fun get(path: String, handler: (Call) -> Reply) = add("GET", path, handler)
    fun post(path: String, handler: (Call) -> Reply) = add("POST", path, handler)
    fun put(path: String, handler: (Call) -> Reply) = add("PUT", path, handler)
    fun delete(path: String, handler: (Call) -> Reply) = add("DELETE", path, handler)

    /** path is like /api/camps/campgrounds/{id}; a {name} segment matches any one segment. */
    fun add(method: String, path: String, handler: (Call) -> Reply) {
        routes += Route(method, split(path), handler)
    }

    fun dispatch(method: String, path: String, query: Map<String, String>, headers: Map<String, String>, body: String, queryAll: Map<String, List<String>> = query.mapValues { listOf(it.value) }, bytes: ByteArray = body.toByteArray(Charsets.UTF_8)): Reply {
        val segments = split(path)
        for (route in routes) {
            if (route.method != method || route.parts.size != segments.size) continue
            val params = mutableMapOf<String, String>()
            val matches = route.parts.indices.all { i ->
                val part = route.parts[i]
                if (part.startsWith("{") && part.endsWith("}")) {
                    params[part.substring(1, part.length - 1)] = segments[i]
                    true
                } else part == segments[i]
            }
            if (matches) return route.handler(Call(method, path, params, query, headers, body, queryAll, bytes))
        }
        return json("""{"error":"not found","path":"$path"}""", 404)
    }

    private fun split(path: String) = path.trim('/').split('/').filter { it.isNotEmpty() }
}

object Backend {
    private var server: HttpServer? = null
    val router = Router()

    init {
        listOf(DataRoutes, StartRoutes, AccountRoutes, SearchRoutes, CampingRoutes, TicketsRoutes, CommerceRoutes, ReservationsRoutes)
            .forEach { it.register(router) }
    }

    /** Starts the server on 127.0.0.1 (port 0: any free one), sets r1s.backend.port, returns the port. */
    @Synchronized
    fun start(port: Int = 0): Int {
        server?.let { return it.address.port }
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        System.setProperty("r1s.backend.port", http.address.port.toString())
        return http.address.port
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val uri = exchange.requestURI
            val pairs = (uri.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.map {
                val (k, v) = (it.split('=', limit = 2) + "").take(2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
            val query = pairs.toMap()
            val queryAll = pairs.groupBy({ it.first }, { it.second })
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
            val bytes = exchange.requestBody.readBytes()
            router.dispatch(exchange.requestMethod, uri.path, query, headers, bytes.toString(Charsets.UTF_8), queryAll, bytes)
        } catch (e: Exception) {
            json("""{"error":"${e.javaClass.simpleName}"}""", 500)
        }
        val bytes = reply.bytes ?: reply.body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    @JvmStatic
    fun main(args: Array<String>) {
        println("backend on 127.0.0.1:" + start(args.firstOrNull()?.toInt() ?: 8080))
    }
}
