/* Stand-in backend: the endpoints of part "account" (see Backend.kt). */
package backend.routes

import backend.Call
import backend.Reply
import backend.Router
import backend.Routes
import backend.Store
import backend.json
import backend.body
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.UUID

/**
 * Accounts, sign-up, passwords, MFA and sessions. The accounts start from data/account.json; what is
 * sent by e-mail or SMS in the real service (sign-up PIN, confirmation link, password-reset link, MFA
 * code) lands in [outbox] and is printed.
 */
object AccountRoutes : Routes {
    class Account(var data: JsonObject, var password: String, val mfa: Boolean, val devices: MutableSet<String>)

    private class Registration(val data: JsonObject, val pin: String, var linkToken: String? = null)

    private val accounts = mutableMapOf<String, Account>()
    private val registrations = mutableListOf<Registration>()
    private val resetTokens = mutableMapOf<String, String>()
    private val pendingMfa = mutableMapOf<String, Pair<String, String>>()
    private val mfaCodes = mutableMapOf<String, String>()
    /** Each MFA account's backup codes: any one stands in for the mailed code, once. */
    private val backupCodes = mutableMapOf<String, MutableSet<String>>()
    private val tripPreferences = mutableMapOf<String, JsonElement>()
    val feedback = mutableListOf<JsonObject>()
    private val media = mutableMapOf<String, JsonObject>()
    private val images = mutableMapOf<String, ByteArray>()
    val devices = mutableMapOf<String, MutableSet<String>>()

    /** Messages the service would send: recipient to text. */
    val outbox = mutableListOf<Pair<String, String>>()

    init {
        reset()
    }

    @Synchronized
    fun reset() {
        listOf(accounts, resetTokens, pendingMfa, mfaCodes, backupCodes, tripPreferences, devices, media, images).forEach { it.clear() }
        registrations.clear()
        feedback.clear()
        outbox.clear()
        for (element in Store.file("account") as JsonArray) {
            val entry = element.jsonObject
            val data = entry.getValue("account").jsonObject
            val link = entry.string("registration_link")
            if (link != null) {
                registrations += Registration(data, "-", link)
                continue
            }
            entry.string("reset_token")?.let { resetTokens[it] = data.string("account_id")!! }
            entry.string("mfa_code")?.let { mfaCodes[data.string("account_id")!!] = it }
            entry["mfa_backup_codes"]?.jsonArray?.let { codes -> backupCodes[data.string("account_id")!!] = codes.map { it.jsonPrimitive.content }.toMutableSet() }
            accounts[data.string("account_id")!!] = Account(
                data,
                entry.string("password")!!,
                entry["mfa"]?.jsonPrimitive?.booleanOrNull ?: false,
                mutableSetOf(),
            )
        }
    }

    /** The account whose session token the request carries (Authorization: Bearer ...). */
    @Synchronized
    fun accountFor(call: Call): Account? = Store.accountOf(call)?.let { accounts[it] }

    /** A token from the reCAPTCHA stand-in for [action] (see stubs/android .../recaptcha/RecaptchaClients.kt). */
    fun captchaAccepted(token: String?, action: String) =
        token != null && token.startsWith("standin-recaptcha.") && token.endsWith(".$action")

    private fun error(message: String, status: Int) = json(JsonObject(mapOf("error" to JsonPrimitive(message))).toString(), status)

    private fun success() = json("""{"success":true}""")

    private fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

    private fun byEmail(email: String?) = accounts.values.firstOrNull { it.data.string("email").equals(email?.trim(), ignoreCase = true) }

    private fun code() = (100000 + java.util.Random().nextInt(900000)).toString()

    private fun send(to: String, text: String) {
        outbox += to to text
        println("[backend mail] to $to: $text")
    }

    private fun session(account: Account): Reply {
        val token = "tok-" + UUID.randomUUID()
        Store.sessions[token] = account.data.string("account_id")!!
        return json(JsonObject(mapOf("access_token" to JsonPrimitive(token), "account" to account.data)).toString())
    }

    private fun authorized(call: Call, handler: (Account) -> Reply): Reply =
        synchronized(this) { accountFor(call)?.let(handler) ?: error("authenticationFailure", 401) }

    override fun register(router: Router) {
        router.post("/api/accounts/mobile/login") { call -> synchronized(this) { login(body(call)) } }
        router.post("/api/accounts/mobile/login/mfa") { call -> synchronized(this) { mfa(body(call)) } }
        router.post("/api/accounts/guest/login") { _ ->
            synchronized(this) {
                val id = "guest-" + UUID.randomUUID()
                val token = "guest-tok-" + UUID.randomUUID()
                Store.sessions[token] = id
                json("""{"access_token":"$token","is_guest":true,"account":{"account_id":"$id"}}""")
            }
        }
        router.get("/api/accounts/account") { call -> authorized(call) { json(it.data.toString()) } }
        router.put("/api/accounts/account") { call ->
            authorized(call) { account ->
                val changes = body(call).filterKeys { it != "account_id" && it != "email" }
                account.data = JsonObject(account.data + changes)
                json(account.data.toString())
            }
        }
        router.put("/api/accounts/account/password") { call ->
            authorized(call) { account ->
                val request = body(call)
                when {
                    request.string("old_password") != account.password -> error("invalid password", 400)
                    !strong(request.string("new_password")) -> error("password does not meet the requirements", 400)
                    else -> {
                        account.password = request.string("new_password")!!
                        success()
                    }
                }
            }
        }
        router.get("/api/accounts/refunds") { call -> authorized(call) { json("[]") } }
        router.post("/api/accounts/registration") { call -> synchronized(this) { signup(body(call)) } }
        router.put("/api/accounts/registration/validate") { call ->
            synchronized(this) {
                val pin = body(call).string("code")?.replace(" ", "")
                val registration = registrations.firstOrNull { it.pin == pin }
                    ?: return@synchronized error("invalid registration confirmation code", 400)
                val link = UUID.randomUUID().toString()
                registration.linkToken = link
                json("""{"token":"$link"}""")
            }
        }
        router.post("/api/accounts/registration/{code}") { call -> synchronized(this) { confirm(call.params.getValue("code"), body(call)) } }
        router.post("/api/accounts/passwordreset") { call ->
            synchronized(this) {
                val request = body(call)
                val account = byEmail(request.string("email"))
                when {
                    !captchaAccepted(request.string("recaptcha_token"), "passwordreset") -> error("recaptcha validation failed", 400)
                    account == null -> error("user not found", 404)
                    else -> {
                        val token = UUID.randomUUID().toString()
                        resetTokens[token] = account.data.string("account_id")!!
                        send(account.data.string("email")!!, "/account/reset/$token")
                        success()
                    }
                }
            }
        }
        router.post("/api/accounts/passwordreset/{token}") { call ->
            synchronized(this) {
                val request = body(call)
                val account = resetTokens[call.params.getValue("token")]?.let { accounts[it] }
                when {
                    account == null -> error("invalid password reset token", 400)
                    !strong(request.string("password")) -> error("password does not meet the requirements", 400)
                    else -> {
                        resetTokens.remove(call.params.getValue("token"))
                        account.password = request.string("password")!!
                        session(account)
                    }
                }
            }
        }
        router.post("/api/accounts/feedback") { call -> synchronized(this) { feedback += body(call); success() } }
        router.post("/api/accounts/account/devices/register") { call ->
            authorized(call) { account ->
                devices.getOrPut(account.data.string("account_id")!!) { mutableSetOf() } += body(call).string("device_token").orEmpty()
                success()
            }
        }
        router.post("/api/accounts/account/devices/unregister") { call ->
            authorized(call) { account ->
                devices[account.data.string("account_id")!!]?.remove(body(call).string("device_token"))
                success()
            }
        }
        // Profile photos: an upload's file is kept as an external media record of the account, its image served at the record's url.
        router.post("/api/media/external/upload") { call ->
            authorized(call) { account ->
                val image = filePart(call) ?: return@authorized json("""{"error":"no image"}""", 400)
                val id = "m-" + UUID.randomUUID()
                val record = JsonObject(
                    mapOf(
                        "external_media_id" to JsonPrimitive(id),
                        "account_id" to (account.data["account_id"] ?: JsonNull),
                        "content_length" to JsonPrimitive(image.size),
                        "media_type" to JsonPrimitive("Image"),
                        "url" to JsonPrimitive("http://127.0.0.1:" + System.getProperty("r1s.backend.port") + "/api/media/external/$id/image"),
                    )
                )
                media[id] = record
                images[id] = image
                json(JsonObject(mapOf("external_media" to record)).toString())
            }
        }
        router.get("/api/media/external/{id}") { call ->
            authorized(call) { json((media[call.params.getValue("id")] ?: return@authorized error("media not found", 404)).toString()) }
        }
        router.get("/api/media/external/{id}/image") { call ->
            images[call.params.getValue("id")]?.let { Reply(200, "", "image/jpeg", it) } ?: error("media not found", 404)
        }
        router.get("/api/accounts/account/{id}/trip-preferences") { call ->
            authorized(call) { account ->
                if (account.data.string("account_id") != call.params["id"]) error("authenticationFailure", 403)
                else json((tripPreferences[call.params["id"]] ?: JsonArray(emptyList())).toString())
            }
        }
        router.put("/api/accounts/account/trip-preferences") { call ->
            authorized(call) { account ->
                val saved = body(call)["trip_preferences"] ?: JsonArray(emptyList())
                tripPreferences[account.data.string("account_id")!!] = saved
                json(JsonObject(mapOf("success" to JsonPrimitive(true), "trip_preferences" to saved)).toString())
            }
        }
    }

    private fun login(request: JsonObject): Reply {
        val account = byEmail(request.string("username")) ?: return error("user not found", 401)
        if (account.password != request.string("password")) return error("invalid username or password", 401)
        val fingerprint = request.string("fingerprint").orEmpty()
        if (account.mfa && fingerprint !in account.devices) {
            val code = mfaCodes[account.data.string("account_id")] ?: code()
            pendingMfa[fingerprint] = account.data.string("account_id")!! to code
            send(account.data.string("email")!!, "MFA code $code")
            return json("""{"mfa_login":true}""")
        }
        return session(account)
    }

    private fun mfa(request: JsonObject): Reply {
        val fingerprint = request.string("fingerprint").orEmpty()
        val (accountId, code) = pendingMfa[fingerprint] ?: return error("invalid mfa code", 401)
        val token = request.string("token")?.trim().orEmpty()
        if (token != code && backupCodes[accountId]?.remove(token) != true) return error("invalid mfa code", 401)
        pendingMfa.remove(fingerprint)
        val account = accounts.getValue(accountId)
        account.devices += fingerprint
        return session(account)
    }

    private fun signup(request: JsonObject): Reply {
        val system = request["system"] as? JsonObject
        val email = request.string("email")?.trim().orEmpty()
        val phone = request.string("cell_phone").orEmpty()
        return when {
            !captchaAccepted(system?.string("code"), "signup") -> error("recaptcha validation failed", 400)
            email.isEmpty() || byEmail(email) != null -> error("An account already exists for this email address", 400)
            phone.isNotEmpty() && phone.count { it.isDigit() } != 10 -> error("invalid cellphone", 400)
            // No phone, or no text messages wanted: the confirmation link goes by e-mail instead of the PIN by text.
            phone.isEmpty() || (request["opt_in"] as? JsonPrimitive)?.booleanOrNull == false -> {
                val registration = Registration(request, code(), UUID.randomUUID().toString())
                registrations += registration
                send(email, "/account/confirmation/${registration.linkToken}")
                json("""{"success":true,"confirmation_code":false}""")
            }
            else -> {
                val registration = Registration(request, phone.filter { it.isDigit() }.takeLast(6))
                registrations += registration
                send(email, "PIN ${registration.pin}")
                json("""{"success":true,"confirmation_code":true}""")
            }
        }
    }

    private fun confirm(code: String, request: JsonObject): Reply {
        val registration = registrations.firstOrNull { it.linkToken == code || it.pin == code }
            ?: return error("invalid registration confirmation code", 400)
        val password = request.string("password")
        if (!strong(password)) return error("password does not meet the requirements", 400)
        registrations.remove(registration)
        val id = (accounts.size + 1).toString().padStart(6, '0')
        val fields = registration.data
        val data = JsonObject(
            mapOf(
                "account_id" to JsonPrimitive(id),
                "email" to JsonPrimitive(fields.string("email")!!.trim()),
                "first_name" to (fields["first_name"] ?: JsonNull),
                "last_name" to (fields["last_name"] ?: JsonNull),
                "cell_phone" to (fields["cell_phone"] ?: JsonNull),
                "newsletter_alerts" to (fields["opt_in"] ?: JsonPrimitive(false)),
                "status" to JsonPrimitive("active"),
            )
        )
        val account = Account(data, password!!, false, mutableSetOf())
        accounts[id] = account
        return session(account)
    }

    /** The file of a multipart/form-data upload: the bytes of its first part with a filename, or null. */
    private fun filePart(call: Call): ByteArray? {
        val boundary = call.headers["content-type"]?.substringAfter("boundary=", "")?.substringBefore(';')?.trim()?.trim('"')?.takeIf { it.isNotEmpty() } ?: return null
        val text = String(call.bytes, Charsets.ISO_8859_1)
        val part = text.split("--$boundary").firstOrNull { "filename=" in it.substringBefore("\r\n\r\n") } ?: return null
        return part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1).takeIf { it.isNotEmpty() }
    }

    /** The rule the app's password forms show: 8 characters, a digit, a lower- and an upper-case letter. */
    private fun strong(password: String?) = password != null && password.length >= 8 &&
        password.any { it.isDigit() } && password.any { it.isLowerCase() } && password.any { it.isUpperCase() }
}
