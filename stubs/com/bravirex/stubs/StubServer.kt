// Stand-in for the verification server (not the real server): a MockWebServer with its own
// dispatcher that creates verifications from flows.json, keeps them in memory, takes document
// uploads (decoded with ImageIO), skips, phone/e-mail codes (sent to an in-memory outbox), and
// pushes results over each verification's WebSocket(s).
package com.bravirex.stubs

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.InetAddress
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** A message in the outbox: the user's phone / inbox stand-in. */
data class OutboxMessage(val to: String, val text: String, val code: String)

class StubServer {
    private val server = MockWebServer()
    private val catalog = FlowCatalog.load()
    private val verifications = ConcurrentHashMap<String, Verification>()
    private val outboxMessages = mutableListOf<OutboxMessage>()
    private val random = SecureRandom()
    private val phoneUtil = PhoneNumberUtil.getInstance()
    private val pusher: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { task ->
        Thread(task, "stub-server-push").apply { isDaemon = true }
    }

    /** Everything sent so far, oldest first. */
    val outbox: List<OutboxMessage>
        get() = synchronized(outboxMessages) { outboxMessages.toList() }

    /** The latest code sent to [to] (e.g. "+525512345678" or an e-mail address), or null. */
    fun lastCode(to: String): String? = outbox.lastOrNull { it.to == to }?.code

    /** Starts on 127.0.0.1 ([port] 0 = any free port); returns the base URL with a trailing slash. */
    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return "http://127.0.0.1:${server.port}/"
    }

    fun shutdown() {
        pusher.shutdownNow()
        for (v in verifications.values) for (socket in v.sockets) socket.close(1001, null)
        server.shutdown()
    }

    // ---- routing ----

    private fun handle(request: RecordedRequest): MockResponse = try {
        route(request)
    } catch (e: ApiError) {
        json(e.status, buildJsonObject { put("error", errorJson(e.type, e.message ?: e.type)) })
    } catch (e: Exception) {
        json(500, buildJsonObject { put("error", errorJson("server.error", e.toString())) })
    }

    private fun route(request: RecordedRequest): MockResponse {
        val method = request.method ?: ""
        val path = request.requestUrl?.encodedPath ?: ""
        if (method == "POST" && path == "/v1/verifications") return createVerification(request)
        if (method == "GET" && path == "/v1/outbox") return json(200, buildJsonArray {
            for (m in outbox) add(buildJsonObject { put("to", m.to); put("text", m.text); put("code", m.code) })
        })
        val parts = path.trim('/').split('/')
        if (parts.size >= 4 && parts[0] == "v1" && parts[1] == "verifications") {
            val v = verifications[parts[2]]
                ?: throw ApiError(404, "verification.unknown", "No verification with id ${parts[2]}")
            when (method + " " + parts.drop(3).joinToString("/")) {
                "GET socket" -> return openSocket(v)
                "POST documents" -> return uploadDocument(v, request)
                "POST skip" -> return skip(v, jsonBody(request))
                "POST phone/send" -> return sendPhoneCode(v, jsonBody(request))
                "POST phone/verify" -> return verifyPhoneCode(v, jsonBody(request))
                "POST email/send" -> return sendEmailCode(v, jsonBody(request))
                "POST email/verify" -> return verifyEmailCode(v, jsonBody(request))
            }
        }
        throw ApiError(404, "route.unknown", "No route for $method $path")
    }

    // ---- 1. create ----

    private fun createVerification(request: RecordedRequest): MockResponse {
        val body = jsonBody(request)
        val clientId = body.requireString("clientId")
        val flowId = body.requireString("flowId")
        if (!catalog.hasClient(clientId)) throw ApiError(401, "client.unknown", "Unknown client $clientId")
        val flow = catalog.flow(clientId, flowId) ?: throw ApiError(404, "flow.unknown", "Unknown flow $flowId")
        val v = Verification(UUID.randomUUID().toString(), flow)
        verifications[v.id] = v
        return json(200, buildJsonObject {
            put("verificationId", v.id)
            put("flow", v.flowJson())
            put("inputs", inputsJson(v, v.inputs))
        })
    }

    // ---- 2. socket ----

    private fun openSocket(v: Verification): MockResponse = MockResponse().withWebSocketUpgrade(
        object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                synchronized(v) {
                    v.sockets += webSocket
                    for (input in v.inputs) {
                        webSocket.send(buildJsonObject {
                            put("event", "joinRoom")
                            put("payload", input.toJson())
                        }.toString())
                    }
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                v.sockets -= webSocket
                webSocket.close(1000, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                v.sockets -= webSocket
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                v.sockets -= webSocket
            }
        })

    // ---- 3. documents ----

    private fun uploadDocument(v: Verification, request: RecordedRequest): MockResponse {
        val boundary = request.getHeader("Content-Type")?.toMediaTypeOrNull()
            ?.takeIf { it.type == "multipart" && it.subtype == "form-data" }
            ?.parameter("boundary")
            ?: throw badRequest("Expected multipart/form-data")
        val fields = mutableMapOf<String, String>()
        var media: ByteArray? = null
        try {
            MultipartReader(request.body, boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val name = part.headers["Content-Disposition"]?.let { NAME_IN_DISPOSITION.find(it) }
                        ?.let { it.groupValues[1].ifEmpty { it.groupValues[2] } }
                    val bytes = part.body.readByteArray()
                    when (name) {
                        "media" -> media = bytes
                        null -> {}
                        else -> fields[name] = bytes.toString(Charsets.UTF_8)
                    }
                }
            }
        } catch (e: IOException) {
            throw badRequest("Malformed multipart body: ${e.message}")
        }
        val group = fields["group"]?.trim()?.toIntOrNull() ?: throw badRequest("\"group\" must be an integer")
        val type = fields["type"]?.trim()?.takeIf { it in DOCUMENT_TYPES }
            ?: throw badRequest("\"type\" must be one of $DOCUMENT_TYPES")
        fields["country"]?.trim()?.takeIf { it.isNotEmpty() } ?: throw badRequest("\"country\" is required")
        val page = fields["page"]?.trim()?.toIntOrNull()?.takeIf { it == 1 || it == 2 }
            ?: throw badRequest("\"page\" must be 1 or 2")
        val photo = media ?: throw badRequest("File part \"media\" is required")

        val input = v.input(DOCUMENT_STEP, group)
            ?: throw ApiError(404, "input.unknown", "No $DOCUMENT_STEP input with group $group")
        val backPageOptional = (v.step(DOCUMENT_STEP, group)?.get("backPageOptional") as? JsonPrimitive)
            ?.booleanOrNull ?: false
        val answer = synchronized(v) {
            input.status = "processing"
            input.error = null
            inputsAnswer(v, listOf(input))
        }
        pusher.schedule({
            val readable = try {
                ImageIO.read(ByteArrayInputStream(photo)) != null
            } catch (e: Exception) {
                false
            }
            synchronized(v) {
                val error = if (readable) null else errorJson("document.unreadable", "The document photo could not be read")
                input.status = if (readable) "completed" else "failed"
                input.error = error
                v.push("verificationResult", buildJsonObject {
                    put("data", buildJsonObject {
                        put("inputId", DOCUMENT_STEP)
                        put("group", group)
                        put("page", page)
                    })
                    put("status", input.status)
                    error?.let { put("error", it) }
                    put("isOneSided", type !in TWO_SIDED_DOCUMENTS)
                    put("isBackPageOptional", backPageOptional)
                })
            }
        }, PUSH_DELAY_MS, TimeUnit.MILLISECONDS)
        return answer
    }

    // ---- 4. skip ----

    private fun skip(v: Verification, body: JsonObject): MockResponse {
        val inputId = body.requireString("inputId")
        val groupElement = body["group"]
        val group = when {
            groupElement == null || groupElement is JsonNull -> null
            else -> body.int("group") ?: throw badRequest("\"group\" must be an integer or null")
        }
        val input = v.input(inputId, group)
            ?: throw ApiError(404, "input.unknown", "No input $inputId with group $group")
        val step = v.step(inputId, group)
        if (step == null || !v.isOptional(step)) {
            throw ApiError(400, "input.notOptional", "Input $inputId is not optional")
        }
        return synchronized(v) {
            input.status = "skipped"
            input.error = null
            v.push("verificationResult", buildJsonObject {
                put("id", input.id)
                if (input.group != null) put("group", input.group)
                put("status", "skipped")
            })
            inputsAnswer(v, listOf(input))
        }
    }

    // ---- 5./6. phone ----

    private fun sendPhoneCode(v: Verification, body: JsonObject): MockResponse {
        phoneInput(v)
        val region = body.requireString("countryCode").trim().uppercase()
        val dialingCode = body.string("dialingCode")?.trim()?.removePrefix("+")?.takeIf { it.isNotEmpty() }
        val phone = body.requireString("phone")
        val number = try {
            phoneUtil.parse(phone, region)
        } catch (e: NumberParseException) {
            null
        }
        if (number == null || !phoneUtil.isValidNumberForRegion(number, region) ||
            (dialingCode != null && dialingCode != number.countryCode.toString())
        ) {
            throw ApiError(400, "phone.invalid", "The phone number is not valid")
        }
        val to = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
        val code = synchronized(v) {
            if (v.phoneSends >= MAX_PHONE_SENDS) {
                throw ApiError(429, "phone.attemptsExhausted", "Too many codes sent for this verification")
            }
            v.phoneSends++
            newCode().also { v.phoneCode = it }
        }
        send(to, code)
        return json(200, buildJsonObject { put("sent", true) })
    }

    private fun verifyPhoneCode(v: Verification, body: JsonObject): MockResponse {
        val input = phoneInput(v)
        val code = codeOf(body)
        return synchronized(v) {
            val expected = v.phoneCode ?: throw ApiError(400, "phone.noCode", "No code has been sent")
            if (code == expected) {
                v.phoneWrongInRow = 0
                input.status = "completed"
                input.error = null
            } else if (++v.phoneWrongInRow >= MAX_PHONE_WRONG_IN_ROW) {
                input.status = "verificationTriesExceeded"
                input.error = errorJson("phone.triesExceeded", "Too many wrong codes")
            } else {
                input.status = "failed"
                input.error = errorJson("phone.wrongCode", "Wrong code")
            }
            inputsAnswer(v, listOf(input))
        }
    }

    private fun phoneInput(v: Verification): InputState =
        v.input(PHONE_STEP, null) ?: throw ApiError(404, "input.unknown", "This verification has no $PHONE_STEP input")

    // ---- 7./8. e-mail ----

    private fun sendEmailCode(v: Verification, body: JsonObject): MockResponse {
        emailInput(v)
        val email = body.requireString("email").trim()
        if (!EMAIL.matches(email)) throw ApiError(400, "email.invalid", "The e-mail address is not valid")
        val code = synchronized(v) { newCode().also { v.emailCode = it } }
        send(email, code)
        return json(200, buildJsonObject { put("sent", true) })
    }

    private fun verifyEmailCode(v: Verification, body: JsonObject): MockResponse {
        val input = emailInput(v)
        val code = codeOf(body)
        return synchronized(v) {
            val expected = v.emailCode ?: throw ApiError(400, "email.noCode", "No code has been sent")
            if (code == expected) {
                input.status = "completed"
                input.error = null
            } else {
                input.status = "failed"
                input.error = errorJson("email.wrongCode", "Wrong code")
            }
            inputsAnswer(v, listOf(input))
        }
    }

    private fun emailInput(v: Verification): InputState =
        v.input(EMAIL_STEP, null) ?: throw ApiError(404, "input.unknown", "This verification has no $EMAIL_STEP input")

    // ---- helpers ----

    private fun newCode(): String = "%06d".format(random.nextInt(1_000_000))

    private fun send(to: String, code: String) {
        val message = OutboxMessage(to, "Your verification code is $code", code)
        synchronized(outboxMessages) { outboxMessages += message }
        println("outbox: to=${message.to} text=\"${message.text}\"")
    }

    private fun codeOf(body: JsonObject): String =
        (body["code"] as? JsonPrimitive)?.content?.trim()?.takeIf { it.isNotEmpty() }
            ?: throw badRequest("\"code\" is required")

    private fun inputsJson(v: Verification, inputs: List<InputState>): JsonElement =
        synchronized(v) { buildJsonArray { for (input in inputs) add(input.toJson()) } }

    /** {"inputs":[Input...]} */
    private fun inputsAnswer(v: Verification, inputs: List<InputState>): MockResponse =
        json(200, buildJsonObject { put("inputs", inputsJson(v, inputs)) })

    private fun jsonBody(request: RecordedRequest): JsonObject {
        val element = try {
            Json.parseToJsonElement(request.body.readUtf8())
        } catch (e: Exception) {
            throw badRequest("Body is not valid JSON")
        }
        return element as? JsonObject ?: throw badRequest("Body must be a JSON object")
    }

    private fun json(status: Int, body: JsonElement): MockResponse = MockResponse()
        .setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(body.toString())

    private companion object {
        const val PUSH_DELAY_MS = 100L
        const val MAX_PHONE_SENDS = 3
        const val MAX_PHONE_WRONG_IN_ROW = 3
        val EMAIL = Regex("^[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+$")
        val NAME_IN_DISPOSITION = Regex("(?:^|;)\\s*name=(?:\"([^\"]*)\"|([^;\\s]*))")
    }
}

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
    val server = StubServer()
    println(server.start(port))
    Runtime.getRuntime().addShutdownHook(Thread { server.shutdown() })
    Thread.currentThread().join()
}
