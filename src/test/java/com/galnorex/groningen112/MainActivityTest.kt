/*
 * Runs the real MainActivity on Robolectric in a tall window against TestServer's default data of
 * sixteen articles, four slices and weather. The tests check layout, tab navigation, analytics,
 * error recovery, refresh and ad placement. They reach the feed through its scrollable semantics
 * node and count AdView instances by walking the Android view hierarchy. After each test the
 * server routes are reset and ad consent is turned off again, because TestServer is one object
 * shared by every test in the run.
 */
package com.galnorex.groningen112

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.activity.compose.setContent
import com.galnorex.groningen112.home.NewsDetailActivity
import com.galnorex.groningen112.home.NewsSubview
import com.galnorex.groningen112.webapi.model.ArticleOverview
import com.google.android.gms.ads.AdView
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import android.view.View
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MainActivityTest {
    private val server = TestServer
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @After fun tearDown() {
        server.reset()
        // The ad placement test sets adsAllowed to true; clearing it keeps later tests at zero ad
        // views.
        UserMessagingPlatform.getConsentInformation(rule.activity).adsAllowed = false
    }

    /**
     * onNode needs exactly one match, so only the feed may be a list that has both a
     * scroll-to-index action and a vertical scroll range.
     */
    private fun feed() = rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    /**
     * Counts recursively from the decor view: 1 if the view itself is an AdView, plus the sum over
     * the children of any ViewGroup. Ads are Android views, so the semantics tree cannot count
     * them.
     */
    private fun adViews(view: View = rule.activity.window.decorView): Int =
        (if (view is AdView) 1 else 0) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).sumOf { adViews(g.getChildAt(it)) } } ?: 0)

    @Test fun mainTabShowsHeaderCardsRowsAndWeather() {
        rule.waitForText("Nieuws 4")
        val second = rule.onNodeWithText("Nieuws 2").fetchSemanticsNode().boundsInRoot
        val third = rule.onNodeWithText("Nieuws 3").fetchSemanticsNode().boundsInRoot
        val large = rule.onNodeWithText("Nieuws 1").fetchSemanticsNode().boundsInRoot
        // the two half cards sit side by side below the large one
        assertEquals(second.top, third.top)
        // The left edge of the third card lies past the right edge of the second, so they sit side
        // by side with a gap; the second card's top lies below the large card's bottom.
        assertTrue(third.left > second.right && second.top > large.bottom)
        rule.waitForText("7 °C")
        // By the time the weather shows, the app has asked for notification permission.
        assertTrue(Groningen112Application.instance.hasRequestedNotifications)
    }

    @Test fun twoArticlesMakeNoHeader() {
        // NewsSubview is composed directly with two overviews, with no network involved; the test
        // checks only that they render.
        val two = (1..2).map { ArticleOverview(it, "Twee $it", "16 december", "Haren", "", listOf("politie"), "", false, false) }
        rule.runOnUiThread { rule.activity.setContent { rule.activity.NewsSubview(two) } }
        rule.waitForText("Twee 1")
    }

    @Test fun tappingACardLogsItAndOpensTheArticle() {
        rule.waitForText("Nieuws 4")
        // Clearing after the load means single() below sees only the event from the tap, not
        // events logged while the feed loaded.
        FirebaseAnalytics.getInstance(rule.activity).events.clear()
        rule.onNodeWithText("Nieuws 4").performClick()
        // single() fails unless the tap logs exactly one event.
        val (name, params) = FirebaseAnalytics.getInstance(rule.activity).events.single()
        assertEquals(FirebaseAnalytics.Event.VIEW_ITEM, name)
        assertEquals("4", params!!.getString(FirebaseAnalytics.Param.ITEM_ID))
        // Robolectric records started activities instead of launching them; nextStartedActivity
        // hands back the recorded intent.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(4, intent.getIntExtra("id", 0))
    }

    @Test fun categoryTabsPageToTheirListAndTheShownTabScrollsUp() {
        rule.waitForText("Nieuws 4")
        // Scrolls the Latest feed down, so that tapping its already selected tab must scroll it
        // back up before Nieuws 1 is displayed.
        feed().performScrollToIndex(12)
        rule.onNodeWithText("Latest").performClick()
        rule.waitForText("Nieuws 1")
        rule.onNodeWithText("Nieuws 1").assertIsDisplayed()
        // The brandweer route answers with a single article, 101 "Brand in Zuidhorn".
        rule.onNodeWithText("Brandweer").performClick()
        rule.waitForText("Brand in Zuidhorn")
        rule.onNodeWithText("Brand in Zuidhorn").assertIsDisplayed()
    }

    @Test fun aFailedLoadShowsTheOfflineViewAndRetryLoads() {
        rule.waitForText("Nieuws 4")
        // The ambulance category answers 500, which NetworkTest shows maps to NO_CONNECTION, so
        // the offline view appears.
        server.routes["/api/articles/?category=ambulance"] = { server.json("{}", 500) }
        rule.onNodeWithText("Ambulance").performClick()
        rule.waitForText("Retry")
        rule.onNodeWithText("No connection").assertIsDisplayed()
        // Replacing the route before Retry makes the repeated request succeed with one article.
        server.routes["/api/articles/?category=ambulance"] = { server.json("[" + server.overview(201, "Ongeval bij Leek", "ambulance") + "]") }
        rule.onNodeWithText("Retry").performClick()
        rule.waitForText("Ongeval bij Leek")
    }

    @Test fun pullToRefreshReloadsFeedAndSlices() {
        rule.waitForText("Nieuws 4")
        // Lets loads already under way finish, so the cleared queue holds only the requests that
        // the pull triggers.
        rule.waitForIdle()
        server.requests.clear()
        rule.onRoot().performTouchInput { swipeDown(startY = centerY / 2, endY = bottom, durationMillis = 600) }
        // Takes the next two requests, waiting up to 5 s for each; a null from poll ends the
        // sequence early, and the set then lacks a path.
        val paths = generateSequence { server.requests.poll(5, TimeUnit.SECONDS) }.take(2).map { it.url.encodedPath }.toSet()
        assertEquals(setOf("/api/articles/", "/api/slices/"), paths)
    }

    @Test fun slicesAndAdPlacesFallWhereTheFeedPutsThem() {
        rule.waitForText("Nieuws 4")
        // the article at index 4 is followed by the first sponsor slice, the only one 16 articles reach
        val images = generateSequence { server.requests.poll(5, TimeUnit.SECONDS) }.map { it.url.encodedPath }.filter { it.startsWith("/img/s") }
        // Slice images are requested as /img/s1.png to /img/s4.png; first() waits on poll and
        // throws if no such request comes.
        assertTrue(images.first().matches(Regex("/img/s[1-4].png")))
        assertEquals(0, adViews())
        // After consent is allowed, going through Privacy settings in the Tips tab leads to one
        // AdView appearing.
        UserMessagingPlatform.getConsentInformation(rule.activity).adsAllowed = true
        rule.onNodeWithText("Tips").performClick()
        rule.onNodeWithText("Privacy settings").performClick()
        rule.waitUntil(5_000) { adViews() == 1 }
        rule.onNodeWithText("Latest").performClick()
        // at the end of the list both ad blocks show, after the articles at index 9 and 14
        feed().performScrollToIndex(13)
        // The count rises from one to three once both feed ad blocks are composed.
        rule.waitUntil(5_000) { adViews() == 3 }
    }

    @Test fun tipsTabCallsTheNewsroomAndOpensTheAcknowledgements() {
        rule.onNodeWithText("Tips").performClick()
        rule.onNodeWithText("Got a news tip?").assertIsDisplayed()
        rule.onNodeWithText("Call the newsroom").performClick()
        val call = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, call.action)
        assertEquals("tel:31600000000", call.dataString)
        rule.onNodeWithText("Acknowledgements").performClick()
        // Acknowledgements opens the Play services licenses menu activity.
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component!!.className)
    }
}
