/*
 * Sends the SDK's requests to the verification server and opens its WebSocket, with every URL
 * formed as baseUrl plus a relative path. post runs a blocking OkHttp call on the IO dispatcher. A
 * 2xx body is decoded into ApiSuccess; any other outcome becomes an InputError. postJson is a
 * typed shortcut over post. The shared json instance is public, so SocketManager decodes its
 * messages with the same settings.
 */
package com.bravirex.sdk_components.common.managers.network

import com.bravirex.sdk_components.common.models.api.response.ApiError
import com.bravirex.sdk_components.common.models.api.response.ApiResponse
import com.bravirex.sdk_components.common.models.api.response.ApiSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.io.IOException

/**
 * Calls the verification server: JSON over HTTP, and the verification's WebSocket.
 */
internal class ApiClient(
    private val httpClient: OkHttpClient,
    val json: Json,
    private val baseUrl: String,
) {

    /**
     * reified lets serializer() pick T's serializer at the call site; the body is sent as the
     * JsonObject's text with an application/json type.
     */
    suspend inline fun <reified T> postJson(path: String, body: JsonObject): ApiResponse<T> =
        post(path, body.toString().toRequestBody(JSON_MEDIA_TYPE), serializer())

    suspend fun <T> post(
        path: String,
        body: RequestBody,
        deserializer: DeserializationStrategy<T>,
    ): ApiResponse<T> = withContext(Dispatchers.IO) {
        // Plain concatenation: baseUrl has to end where paths such as "v1/verifications/..."
        // begin, which start without a slash.
        val request = Request.Builder().url(baseUrl + path).post(body).build()
        try {
            // execute blocks the thread, which is why the call runs on Dispatchers.IO; use closes
            // the response once the body has been read.
            httpClient.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (response.isSuccessful) {
                    // Only IOException is caught below, so a 2xx body that does not decode as T
                    // throws out of post.
                    ApiSuccess(json.decodeFromString(deserializer, text))
                } else {
                    InputError(response.code, parseError(text))
                }
            }
        } catch (e: IOException) {
            // No HTTP response exists here, so code is null and the error type is NETWORK_ERROR
            // with the exception's message.
            InputError(null, ApiError(NETWORK_ERROR, e.message))
        }
    }

    fun openWebSocket(path: String, listener: WebSocketListener): WebSocket =
        httpClient.newWebSocket(Request.Builder().url(baseUrl + path).build(), listener)

    /**
     * Expects a body shaped like {"error": {"type": ..., "message": ...}}. Text that is not JSON,
     * or that lacks "error", makes getValue or parsing throw, giving ApiError("server", the raw
     * text).
     */
    private fun parseError(text: String): ApiError = try {
        json.decodeFromJsonElement(ApiError.serializer(), json.parseToJsonElement(text).jsonObject.getValue("error"))
    } catch (e: Exception) {
        ApiError(SERVER_ERROR, text)
    }

    companion object {
        const val NETWORK_ERROR = "network"
        const val SERVER_ERROR = "server"
        private val JSON_MEDIA_TYPE = "application/json".toMediaType()
    }
}
