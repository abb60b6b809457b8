package com.galnorex.groningen112

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue

/** Waits until a node shows [text], as a load from the test server lands. */
fun ComposeTestRule.waitForText(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** Wraps a compose rule whose host, ComponentActivity, is no activity of the app's: it is made known first. */
fun withComposeHost(rule: TestRule): RuleChain = RuleChain.outerRule { base, _ ->
    shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
        .addOrUpdateActivity(ActivityInfo().apply { name = ComponentActivity::class.java.name; packageName = "com.galnorex.groningen112" })
    base
}.around(rule)

/**
 * One news server for the whole test run: the app reads its base URL once, so the server and the
 * setting stay. Tests put answers in [routes] (by path, with "?category=x" for a category) and read
 * what came in from [requests]; [reset] puts the default feed back.
 */
object TestServer {
    val routes = mutableMapOf<String, () -> MockResponse>()
    val requests = LinkedBlockingQueue<RecordedRequest>()
    private val server = MockWebServer()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                val url = request.url
                val key = url.encodedPath + (url.queryParameter("category")?.let { "?category=$it" } ?: url.queryParameter("id")?.let { "?id=$it" } ?: "")
                return synchronized(routes) { routes[key] }?.invoke() ?: MockResponse.Builder().code(404).build()
            }
        }
        server.start()
        System.setProperty(API_ROOT_PROPERTY, server.url("/api/").toString())
        reset()
    }

    fun url(path: String) = server.url(path).toString()

    fun json(body: String, code: Int = 200) = MockResponse.Builder().code(code).addHeader("Content-Type", "application/json").body(body).build()

    fun overview(id: Int, title: String, category: String = "politie") =
        """{"id":$id,"title":"$title","date":"16 december","city":"Haren","intro":"","category":["$category"],"thumb":"","video":false,"alert":false}"""

    /** An article with three images, a bold word, an Instagram embed and an X link. */
    fun detail(id: Int) = """{"id":$id,"title":"Brand in Haren &amp; omgeving","permalinkurl":"https://news.example/$id","text":"<p>Eerste alinea met <b>vet</b> woord.</p><blockquote class=\"instagram-media\" data-instgrm-permalink=\"https://www.instagram.com/p/Abc12/\"><p>insta tekst</p></blockquote><p>Zie <a href=\"https://x.com/politie/status/42\">de tweet</a>.</p>","date":"16 december 2026","city":"Haren","category":["brandweer","politie"],"provincie":"Groningen","intro":"","author":"Jan de Vries","videos":["https://youtu.be/abc"],"thumbs":["${url("/img/1t.png")}"],"images":["${url("/img/1.png")}","${url("/img/2.png")}","${url("/img/3.png")}"]}"""

    fun reset() = synchronized(routes) {
        routes.clear()
        requests.clear()
        routes["/api/articles/"] = { json((1..16).joinToString(",", "[", "]") { overview(it, "Nieuws $it") }) }
        routes["/api/articles/?category=brandweer"] = { json("[" + overview(101, "Brand in Zuidhorn", "brandweer") + "]") }
        for (c in listOf("ambulance", "traumaheli", "politie", "rijkswaterstaat", "overig")) routes["/api/articles/?category=$c"] = { json("[]") }
        routes["/api/slices/"] = { json((1..4).joinToString(",", "[", "]") { """{"id":"s$it","link":"https://sponsor.example/$it","file_url":"${url("/img/s$it.png")}"}""" }) }
        routes["/api/weather/"] = { json("""{"city":"Groningen","temp":"7"}""") }
        routes["/api/article/?id=7"] = { json(detail(7)) }
    }
}
