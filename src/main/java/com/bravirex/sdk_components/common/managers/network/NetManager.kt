/*
 * Runs one verification step as a race between a timer, socket events and a request, and returns
 * whichever result arrives first. processVerification starts three coroutines that all send into
 * one rendezvous channel. The caller takes the first value, then closes the channel and cancels
 * the shared Job, which stops the other two. getInputId decides which socket events belong to the
 * step, and retrieveVerificationObject picks the matching input from the request's payload.
 */
package com.bravirex.sdk_components.common.managers.network

import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.common.mappers.VerificationResultMapper
import com.bravirex.sdk_components.common.models.api.response.ApiError
import com.bravirex.sdk_components.common.models.api.response.ApiResponse
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.StepVerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class NetManager(
    private val socketManager: SocketManager,
    private val json: Json,
) {

    suspend fun <T> processVerification(
        verificationType: VerificationType,
        mapper: VerificationResultMapper<T>,
        group: Int? = null,
        isSkipStep: Boolean = false,
        timeout: Long = 40000L,
        request: suspend () -> ApiResponse<*>
    ): StepVerificationResult<T> {
        val channel = Channel<StepVerificationResult<T>>()
        // The three coroutines are children of this Job rather than of coroutineScope, so
        // coroutineScope returns at once and cancelling this Job after the first result stops the
        // rest.
        val job = Job()
        coroutineScope {
            // With the default of 40000 ms, a step that gets no matching socket event or final
            // status within 40 s resolves to VerificationNotCompleted.
            launch(job) {
                // Emits a fallback result when nothing arrives within the given timeout
                delay(timeout)
                if (channel.isClosedForSend.not()) {
                    channel.send(StepVerificationResult.VerificationNotCompleted)
                }
            }
            launch(job) {
                // Drops the first emission so a result the flow already held before this call is
                // not taken as this step's answer. Later events count only when their input id
                // equals verificationType.id.
                socketManager.verificationResult
                    .drop(ITEMS_TO_DROP_CURRENT_VALUE)
                    .filterNotNull()
                    .filter {
                        getInputId(it, isSkipStep) == verificationType.id
                    }.collect {
                        if (channel.isClosedForSend.not()) {
                            channel.send(
                                mapper.inputProcessedMapper(
                                    json.decodeFromJsonElement(it)
                                )
                            )
                        }
                    }
            }
            launch(job) {
                val requestResult = try {
                    request()
                } catch (e: Exception) {
                    // An answer that cannot be read fails the call, as an error does
                    if (e is CancellationException) throw e
                    // Any other exception becomes an InputError with SERVER_ERROR and the
                    // exception message, so it reaches inputErrorMapper below.
                    // CancellationException is rethrown so job.cancel can stop this coroutine.
                    InputError(null, ApiError(ApiClient.SERVER_ERROR, e.message))
                }
                (requestResult.getPayload() as? InputSocketObjectResponse)?.let {
                    retrieveVerificationObject(
                        inputs = it.inputs,
                        verificationType = verificationType,
                        group = group
                    )?.let { inputForProcess ->
                        when (inputForProcess.status) {
                            // A final status ends the step at once: the input is turned into its
                            // error response form and passed through inputProcessedMapper.
                            VerificationStep.COMPLETED,
                            VerificationStep.SKIPPED,
                            VerificationStep.FAILED,
                            VerificationStep.FAILED_TRIES_EXCEEDED,
                            VerificationStep.VERIFICATION_TRIES_EXCEEDED -> {
                                if (channel.isClosedForSend.not()) {
                                    channel.send(mapper.inputProcessedMapper(inputForProcess.toErrorResponse()))
                                }
                            }

                            VerificationStep.PROCESSING,
                            VerificationStep.UPLOADING -> {
                                // While the input is still in progress, every join-room result is
                                // mapped and offered. Only the first value received from any
                                // coroutine is used, and this collection runs until the flow ends
                                // or job is cancelled.
                                socketManager.joinRoomResult
                                    .collect { input ->
                                        if (!channel.isClosedForSend) {
                                            channel.send(mapper.inputJoinRoomMapper(input))
                                        }
                                    }
                            }

                            else -> {}
                        }
                    }
                } ?: (requestResult as? InputError)?.let {
                    // Reached when the payload is not an InputSocketObjectResponse or holds no
                    // matching input. Only an InputError result is then passed to
                    // inputErrorMapper; any other result sends nothing, leaving the timer or
                    // socket to decide.
                    if (channel.isClosedForSend.not()) {
                        channel.send(mapper.inputErrorMapper(it))
                    }
                }
            }
        }
        // Suspends until any of the three coroutines sends. Closing the channel and cancelling job
        // afterwards stops the ones still waiting or collecting.
        return channel.consumeAsFlow().first().also {
            channel.close()
            job.cancel()
        }
    }

    /**
     * Skip-step events carry the id at the top level, other events under data.inputId. For
     * example, {"data":{"inputId":"a"}} gives "a" when isSkipStep is false and null when it is
     * true.
     */
    private fun getInputId(jsonObject: JsonObject, isSkipStep: Boolean): String? {
        return if (isSkipStep) {
            jsonObject["id"]?.jsonPrimitive?.content
        } else {
            jsonObject["data"]?.jsonObject?.get("inputId")?.jsonPrimitive?.content
        }
    }

    private fun retrieveVerificationObject(
        inputs: List<Input>,
        verificationType: VerificationType,
        group: Int? = null,
    ): Input? {
        // Returns the first input whose id and group both match. A null group matches only inputs
        // whose group is also null, and later duplicates are ignored.
        return inputs.firstOrNull { input ->
            input.id == verificationType.id && group == input.group
        }
    }

    companion object {
        /**
         * Number of leading emissions skipped from verificationResult before filtering starts.
         */
        private const val ITEMS_TO_DROP_CURRENT_VALUE = 1
    }
}
