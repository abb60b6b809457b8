/*
 * Exercises AbstractNetworkSource, the Retrofit client and its helpers against TestServer.
 * source() builds a source that counts its call() invocations. settle() pumps the Robolectric main
 * looper until the state leaves CONNECTING, because the source's state reaches the main thread
 * only through that looper. The tests check the mapping from HTTP status to state, which failures
 * get retried, the freshness check in runIfOutdated, the User-Agent header, URI decoding and
 * mapSuccess.
 */
package com.galnorex.groningen112

import android.os.Looper
import com.galnorex.groningen112.utils.AbstractNetworkSource
import com.galnorex.groningen112.utils.JavaNetURIAdapter
import com.galnorex.groningen112.utils.NetworkState
import com.galnorex.groningen112.utils.mapSuccess
import com.galnorex.groningen112.webapi.apis.NewsApi
import com.galnorex.groningen112.webapi.apis.SlicesApi
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import java.net.URI
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @After fun tearDown() = TestServer.reset()

    /** A source over the test server's article list; each run is one request. */
    private fun source() = object : AbstractNetworkSource<List<Any>>(CoroutineScope(Dispatchers.Unconfined)) {
        // Tells the tests whether run or retry actually issued a request.
        var calls = 0
        override suspend fun call(): Response<List<Any>> {
            calls++
            return retrofit.create(NewsApi::class.java).getArticles().mapSuccess { it }
        }
    }

    /** Waits until the source's request has answered and its state reached the main thread. */
    private fun settle(s: AbstractNetworkSource<*>) {
        // Gives up after 10 s without failing; the next assertion then reports the wrong state.
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (s.networkState.value != NetworkState.CONNECTING) return
            // Sleeps between idles because the HTTP answer arrives on another thread.
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    @Test fun everyRequestCarriesTheUserAgentAndUrisAreDecoded() {
        val slices = runBlocking { retrofit.create(SlicesApi::class.java).getSlices() }.body()!!
        assertEquals(URI("https://sponsor.example/1"), slices[0].link)
        val ua = TestServer.requests.poll(5, TimeUnit.SECONDS)!!.headers["User-Agent"]!!
        // Only the prefix is fixed; ua is passed as the message, so a mismatch shows the full
        // header.
        assertTrue(ua, ua.startsWith("com.galnorex.groningen112/60019 (6.0.9; release) "))
        // A space in the host makes the URI invalid, and the adapter turns that into
        // JsonDataException.
        assertThrows(JsonDataException::class.java) { JavaNetURIAdapter.fromJson("http://bad host/") }
    }

    @Test fun failuresMapToStatesAndOnlyAFailureIsRetried() {
        val s = source()
        // Before any run there is no failure to retry, so no request is made.
        s.retryLastFailed()
        assertEquals(0, s.calls)

        TestServer.routes["/api/articles/"] = { TestServer.json("{}", 401) }
        s.run(); settle(s)
        assertEquals(NetworkState.UNAUTHORIZED, s.networkState.value)
        // UNAUTHORIZED is not retried: calls stays at 1.
        s.retryLastFailed()
        assertEquals(1, s.calls)

        // A 500 maps to NO_CONNECTION; this is the second call.
        TestServer.routes["/api/articles/"] = { TestServer.json("{}", 500) }
        s.run(); settle(s)
        assertEquals(NetworkState.NO_CONNECTION, s.networkState.value)

        // With the default routes back, retrying the NO_CONNECTION failure makes the third call
        // and loads all 16 articles.
        TestServer.reset()
        s.retryLastFailed(); settle(s)
        assertEquals(3, s.calls)
        assertEquals(NetworkState.OK, s.networkState.value)
        assertEquals(16, s.item.value!!.size)
    }

    @Test fun runIfOutdatedSkipsAFreshSourceAndReloadsAStaleOne() {
        val s = source()
        s.runIfOutdated(); settle(s)
        assertEquals(1, s.calls)
        s.runIfOutdated(); settle(s)
        assertEquals(1, s.calls)
        // Moving the private timestamp back by 60 s makes the source stale without waiting, so the
        // third runIfOutdated reloads it and calls becomes 2.
        AbstractNetworkSource::class.java.getDeclaredField("timestamp").apply { isAccessible = true }
            .set(s, System.currentTimeMillis() - 60_000)
        s.runIfOutdated(); settle(s)
        assertEquals(2, s.calls)
    }

    @Test fun mapSuccessMapsBodiesAndKeepsErrors() {
        assertEquals(4, Response.success("four").mapSuccess { it.length }.body())
        // An error response passes through without the lambda being applied; its code and error
        // body stay intact.
        val error = Response.error<String>(404, "gone".toResponseBody()).mapSuccess { it.length }
        assertEquals(404, error.code())
        assertEquals("gone", error.errorBody()!!.string())
    }
}
