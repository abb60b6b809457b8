/*
 * Launches NewsDetailActivity for an article id against TestServer and checks rendering, sharing,
 * release of the network callback, error recovery and the HTML helpers. createEmptyComposeRule
 * starts no activity of its own; it finds the Compose content of activities launched through
 * ActivityScenario. Article 7 has a default route, while article 8 has none until a test adds one,
 * so its first load gets the dispatcher's 404.
 */
package com.galnorex.groningen112

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.text.font.FontWeight
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnorex.groningen112.home.NewsDetailActivity
import com.galnorex.groningen112.home.stripExternalContentFromHtml
import com.galnorex.groningen112.utils.OpenGraphFetcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsDetailTest {
    private val server = TestServer
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = server.reset()

    /**
     * The article id goes in the "id" extra; noIdIsRefused shows that a launch without it is
     * rejected.
     */
    private fun launch(id: Int): ActivityScenario<NewsDetailActivity> = ActivityScenario.launch(
        Intent(ApplicationProvider.getApplicationContext(), NewsDetailActivity::class.java).putExtra("id", id))

    @Test fun showsTheArticleAndTakesExternalPostsOutOfTheBody() {
        launch(7)
        // The title arrives with "&amp;" escaped and is shown decoded.
        rule.waitForText("Brand in Haren & omgeving")
        // The date and the category labels are checked in upper case, and the body by its first
        // paragraph.
        for (text in listOf("16 DECEMBER 2026", "BRANDWEER", "POLITIE", "+2", "Eerste alinea met vet woord.")) {
            rule.onNodeWithText(text).assertIsDisplayed()
        }
        // Within the byline only the author's name carries a bold span; its start and end mark the
        // name inside the full text.
        val byline = rule.onNodeWithText("By Jan de Vries").fetchSemanticsNode().config[SemanticsProperties.Text].single()
        val bold = byline.spanStyles.single { it.item.fontWeight == FontWeight.Bold }
        assertEquals("Jan de Vries", byline.text.substring(bold.start, bold.end))
        // The Instagram embed's inner text must be absent from the rendered body.
        assertTrue(rule.onAllNodesWithText("insta tekst", substring = true).fetchSemanticsNodes().isEmpty())

        // a tap on the photo opens it in the lightbox, with its controls
        rule.onAllNodes(SemanticsMatcher("photo") { SemanticsActions.OnClick in it.config && SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.Text !in it.config }).onFirst().performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Next").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Close").assertIsDisplayed()
    }

    @Test fun shareAndOpenInBrowserSendThePermalink() {
        lateinit var activity: NewsDetailActivity
        launch(7).onActivity { activity = it }
        rule.waitForText("Open in browser")
        rule.onNodeWithText("Open in browser").performScrollTo().performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://news.example/7", view.dataString)
        // Both the Share text button, scrolled into view first, and the icon described "Share"
        // must send a chooser that wraps the permalink as EXTRA_TEXT.
        for (share in listOf(rule.onNodeWithText("Share").performScrollTo(), rule.onNodeWithContentDescription("Share"))) {
            share.performClick()
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            assertEquals("https://news.example/7", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test fun leavingThePageReleasesTheVideoPlayer() {
        // The shadow ConnectivityManager lists registered network callbacks; exactly one is
        // registered while the page is open.
        val connectivity = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java))
        val scenario = launch(7)
        rule.waitForText("Open in browser")
        assertEquals(1, connectivity.networkCallbacks.size)
        // Closing the scenario destroys the activity, which must unregister that callback.
        scenario.close()
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }

    @Test fun aMissingArticleShowsTheOfflineViewAndRetryLoadsIt() {
        launch(8)
        rule.waitForText("Retry")
        rule.onNodeWithText("No connection").assertIsDisplayed()
        // The route is added only now, so the first load got the 404 and Retry has to request the
        // article again.
        server.routes["/api/article/?id=8"] = { server.json(server.detail(8)) }
        rule.onNodeWithText("Retry").performClick()
        rule.waitForText("Brand in Haren & omgeving")
    }

    @Test fun noIdIsRefused() {
        // An intent without the id extra; the IllegalArgumentException may come wrapped, so the
        // whole cause chain is searched.
        val error = runCatching { Robolectric.buildActivity(NewsDetailActivity::class.java).create() }.exceptionOrNull()
        assertTrue(generateSequence(error) { it.cause }.any { it is IllegalArgumentException })
    }

    @Test fun externalPostsBecomeLinksWithPreviewsFromTheirPage() {
        // Cuts the raw text field out of the detail(7) JSON and unescapes its quotes, so the
        // helper receives plain HTML.
        val (body, links) = stripExternalContentFromHtml(server.detail(7).substringAfter("\"text\":\"").substringBefore("\",\"date\"").replace("\\\"", "\""))
        assertFalse(body.contains("instagram"))
        assertTrue(body.contains("Eerste alinea"))
        // The Instagram link comes from the data-instgrm-permalink attribute with ?hl=nl added,
        // and the X link from the anchor's href, in document order.
        assertEquals(listOf("https://www.instagram.com/p/Abc12/?hl=nl", "https://x.com/politie/status/42"), links)
        // escaped characters stay escaped in the rebuilt body, in text and in attributes
        assertTrue(stripExternalContentFromHtml("<p title=\"a &amp;lt; b\">1 &lt; 2 &amp;amp; 3</p>").first.contains("<p title=\"a &amp;lt; b\">1 &lt; 2 &amp;amp; 3</p>"))

        // The body is HTML even though it is sent through the json helper; only the og:title and
        // og:image meta tags matter.
        server.routes["/og"] = { server.json("""<html><head><meta property="og:title" content="Politie meldt"><meta property="og:image" content="https://img.example/1.png"></head></html>""") }
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // MainActivity only serves as a host: its content is replaced by OpenGraphFetcher, whose
        // lambda gets the title in content and the image URL in image.
        scenario.onActivity { it.setContent { OpenGraphFetcher(server.url("/og")) { og -> Text(og.content + " " + og.image) } } }
        rule.waitForText("Politie meldt https://img.example/1.png")
    }
}
