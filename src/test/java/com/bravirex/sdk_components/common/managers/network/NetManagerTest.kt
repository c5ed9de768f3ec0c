package com.bravirex.sdk_components.common.managers.network

import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.common.mappers.InputResultMapper
import com.bravirex.sdk_components.common.models.api.response.ApiSuccess
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.StepVerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.stubs.StubServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * NetManager's branches that DocumentStepTest does not take (it takes a final status in the
 * answer, on skip, and a result from the socket, on upload).
 */
class NetManagerTest {

    /**
     * A new server for each test, shut down after it.
     */
    private val server = StubServer()
    private val json = Json { ignoreUnknownKeys = true }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun httpErrorGivesTheServersErrorType() = runBlocking {
        // start() gives the base URL the client calls.
        val api = ApiClient(OkHttpClient(), json, server.start())
        val result = NetManager(SocketManager(api), json).processVerification(
            VerificationType.DOCUMENT, InputResultMapper, group = 0, isSkipStep = true
        ) {
            api.postJson<InputSocketObjectResponse>(
                "v1/verifications/unknown/skip", buildJsonObject { put("inputId", "document-photo"); put("group", 0) }
            )
        }
        // The server's HTTP error type comes back as the result's error id, even for a skip.
        assertEquals("verification.unknown", (result as StepVerificationResult.Error).error.type.id)
    }

    @Test
    fun noResultBeforeTheTimeoutIsNotCompleted() = runBlocking {
        // Nothing listens at port 1, so the only result here is the lambda's answer.
        val api = ApiClient(OkHttpClient(), json, "http://127.0.0.1:1/")
        val result = NetManager(SocketManager(api), json).processVerification(
            VerificationType.DOCUMENT, InputResultMapper, group = 0, timeout = 200
        ) {
            // PROCESSING is not final, so the result waits until the 200 ms timeout and ends as
            // not completed.
            ApiSuccess(InputSocketObjectResponse(listOf(Input("document-photo", 0, VerificationStep.PROCESSING))))
        }
        assertEquals(StepVerificationResult.VerificationNotCompleted, result)
    }

    /**
     * Fails the test rather than letting a wait that never ends hang the build.
     */
    @Test(timeout = 10_000)
    fun answerWithoutTheInputWaitsForTheTimeoutAndAFailedRequestIsAnError() = runBlocking {
        val api = ApiClient(OkHttpClient(), json, "http://127.0.0.1:1/")
        val netManager = NetManager(SocketManager(api), json)
        val otherGroup = netManager.processVerification(VerificationType.DOCUMENT, InputResultMapper, group = 0, timeout = 200) {
            // The input is in group 1 while group 0 is asked for, so it is ignored and the result
            // waits until the timeout.
            ApiSuccess(InputSocketObjectResponse(listOf(Input("document-photo", 1, VerificationStep.COMPLETED))))
        }
        assertEquals(StepVerificationResult.VerificationNotCompleted, otherGroup)
        // No timeout is given: an exception thrown by the request ends as Error.
        val unreadable = netManager.processVerification(VerificationType.DOCUMENT, InputResultMapper, group = 0) {
            throw SerializationException("not an answer")
        }
        assertTrue(unreadable is StepVerificationResult.Error)
    }
}
