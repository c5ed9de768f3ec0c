/*
 * Holds the single WebSocket of the current verification and fans its messages out as flows.
 * connect closes any earlier socket and opens "v1/verifications/<id>/socket" through ApiClient.
 * Each message is read as an object with "event" and "payload". A verificationResult payload
 * replaces the state flow's value, and a joinRoom payload is decoded as an Input and emitted on
 * the shared flow. disconnect, or a socket failure, clears the stored socket.
 */
package com.bravirex.sdk_components.common.managers.socket

import com.bravirex.sdk_components.common.managers.network.ApiClient
import com.bravirex.sdk_components.common.models.clean.input.Input
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The verification's WebSocket: "verificationResult" messages feed [verificationResult], and the
 * inputs the server sends on joining the verification's room feed [joinRoomResult].
 */
internal class SocketManager(private val apiClient: ApiClient) {

    /**
     * Holds only the latest result and starts at null; a payload equal to the current one produces
     * no new emission.
     */
    private val _verificationResult = MutableStateFlow<JsonObject?>(null)
    val verificationResult: StateFlow<JsonObject?> = _verificationResult

    /**
     * There is no replay. With no collector, tryEmit drops the input. With collectors, up to 16
     * inputs wait in the buffer, and tryEmit drops any input beyond that.
     */
    private val _joinRoomResult = MutableSharedFlow<Input>(extraBufferCapacity = BUFFER)
    val joinRoomResult: SharedFlow<Input> = _joinRoomResult

    private var webSocket: WebSocket? = null

    fun connect(verificationId: String) {
        // Closes any existing socket before replacing it, so only one connection stays referenced.
        webSocket?.close(NORMAL_CLOSURE, null)
        webSocket = apiClient.openWebSocket("v1/verifications/$verificationId/socket", object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val message = apiClient.json.parseToJsonElement(text).jsonObject
                // Messages without an object payload are ignored, whatever their event.
                val payload = message["payload"]?.jsonObject ?: return
                // Events other than the two below fall through the when and are dropped.
                when (message["event"]?.jsonPrimitive?.content) {
                    EVENT_VERIFICATION_RESULT -> _verificationResult.value = payload
                    EVENT_JOIN_ROOM -> _joinRoomResult.tryEmit(apiClient.json.decodeFromJsonElement(Input.serializer(), payload))
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // Forgets the failed socket, so a later connect or disconnect does not try to
                // close it.
                this@SocketManager.webSocket = null
            }
        })
    }

    fun disconnect() {
        webSocket?.close(NORMAL_CLOSURE, null)
        webSocket = null
    }

    private companion object {
        const val EVENT_VERIFICATION_RESULT = "verificationResult"
        const val EVENT_JOIN_ROOM = "joinRoom"
        /**
         * The standard WebSocket status code for a normal close.
         */
        const val NORMAL_CLOSURE = 1000
        const val BUFFER = 16
    }
}
