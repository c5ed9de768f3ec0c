// Stand-in for the verification server (not the real server): the flows catalog read from
// /flows.json and the in-memory state of one verification (its inputs, codes, open sockets).
package com.bravirex.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put
import okhttp3.WebSocket
import java.util.concurrent.CopyOnWriteArrayList

/** An error answer: HTTP [status] with {"error":{"type","message"}}. */
internal class ApiError(val status: Int, val type: String, message: String) : Exception(message)

internal fun errorJson(type: String, message: String): JsonObject = buildJsonObject {
    put("type", type)
    put("message", message)
}

internal fun badRequest(message: String) = ApiError(400, "request.invalid", message)

/** A string field, or null when absent, null or not a string. */
internal fun JsonObject.string(key: String): String? =
    (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

/** A JSON object body field that must be a non-blank string. */
internal fun JsonObject.requireString(key: String): String =
    string(key)?.takeIf { it.isNotBlank() } ?: throw badRequest("\"$key\" must be a non-empty string")

internal fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull

internal val DOCUMENT_TYPES = setOf("passport", "national-id", "driving-license", "proof-of-residency")
internal val TWO_SIDED_DOCUMENTS = setOf("national-id", "driving-license")

internal const val DOCUMENT_STEP = "document-photo"
internal const val PHONE_STEP = "phone-ownership-validation"
internal const val EMAIL_STEP = "email-ownership-validation"

/** clientId -> flowId -> flow object, as in flows.json. */
internal class FlowCatalog(root: JsonObject) {
    private val clients: Map<String, Map<String, JsonObject>> =
        (root["clients"] as? JsonArray).orEmpty().filterIsInstance<JsonObject>().associate { client ->
            val flows = (client["flows"] as? JsonArray).orEmpty().filterIsInstance<JsonObject>()
            client.requireString("clientId") to flows.associateBy { it.requireString("id") }
        }

    fun hasClient(clientId: String): Boolean = clientId in clients
    fun flow(clientId: String, flowId: String): JsonObject? = clients[clientId]?.get(flowId)

    companion object {
        fun load(): FlowCatalog {
            val stream = StubServer::class.java.getResourceAsStream("/flows.json")
                ?: error("flows.json not found on the classpath root")
            val text = stream.use { it.readBytes().toString(Charsets.UTF_8) }
            return FlowCatalog(kotlinx.serialization.json.Json.parseToJsonElement(text) as JsonObject)
        }
    }
}

/** One input of a verification; mutated only while holding the owning [Verification]'s lock. */
internal class InputState(val id: String, val group: Int?, val inputData: JsonElement?) {
    var status: String = "pending"
    var error: JsonObject? = null

    fun toJson(): JsonObject = buildJsonObject {
        put("id", id)
        if (group != null) put("group", group)
        put("status", status)
        if (inputData != null && inputData !is JsonNull) put("inputData", inputData)
        error?.let { put("error", it) }
    }
}

internal class Verification(val id: String, val flow: JsonObject) {
    val steps: List<JsonObject> = (flow["steps"] as? JsonArray).orEmpty().filterIsInstance<JsonObject>()

    /** One input per step; document steps keep their group, the others have none. */
    val inputs: List<InputState> = steps.map { step ->
        val stepId = step.requireString("id")
        val group = if (stepId == DOCUMENT_STEP) step.int("group") ?: 0 else null
        val initial = (flow["inputs"] as? JsonArray).orEmpty().filterIsInstance<JsonObject>()
            .firstOrNull { it.string("id") == stepId && it.int("group") == group }
        InputState(stepId, group, initial?.get("inputData"))
    }

    val sockets = CopyOnWriteArrayList<WebSocket>()

    // Code state; guarded by this object's lock.
    var phoneSends = 0
    var phoneCode: String? = null
    var phoneWrongInRow = 0
    var emailCode: String? = null

    fun input(id: String, group: Int?): InputState? = inputs.firstOrNull { it.id == id && it.group == group }

    fun step(id: String, group: Int?): JsonObject? = steps.firstOrNull { step ->
        step.string("id") == id && (if (id == DOCUMENT_STEP) (step.int("group") ?: 0) == group else group == null)
    }

    fun isOptional(step: JsonObject): Boolean = (step["optional"] as? JsonPrimitive)?.booleanOrNull ?: false

    /** The flow as answered on creation: id, supportedCountries, ipValidation, steps. */
    fun flowJson(): JsonObject = buildJsonObject {
        for (key in listOf("id", "supportedCountries", "ipValidation", "steps")) {
            flow[key]?.let { put(key, it) }
        }
    }

    /** Sends {"event","payload"} to every open socket of this verification. */
    fun push(event: String, payload: JsonObject) {
        val text = buildJsonObject {
            put("event", event)
            put("payload", payload)
        }.toString()
        for (socket in sockets) socket.send(text)
    }
}
