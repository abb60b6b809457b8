/*
 * Robolectric Compose UI tests with native graphics. They render HtmlText and NavHostWithSlide,
 * check that the expected text is displayed, and tap a link.
 */
package com.galnorex.groningen112

import android.text.style.BulletSpan
import android.text.style.QuoteSpan
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertIsDisplayed
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import com.brinemex.htmlcompose.HtmlText
import com.galnorex.groningen112.utils.NavHostWithSlide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HtmlTextTest {
    private val rule = createComposeRule()
    @get:org.junit.Rule val chain = withComposeHost(rule)

    @Test fun rendersParagraphsQuotesBulletsAndTappableLinks() {
        val clicked = mutableListOf<String>()
        rule.setContent {
            // Each block ends up on its own line and so in its own Text node. "Eerste vet" stays
            // one node because bold is only a span.
            HtmlText("<p>Eerste <b>vet</b></p><blockquote>Citaat</blockquote><ul><li>Punt</li></ul><p><a href=\"https://example.org/a\">link</a></p>",
                linkClicked = { clicked += it })
        }
        for (text in listOf("Eerste vet", "Citaat", "Punt", "link")) rule.onNodeWithText(text).assertIsDisplayed()
        // The click lands on the link text, so its href is reported exactly once.
        rule.onNodeWithText("link").performClick()
        assertEquals(listOf("https://example.org/a"), clicked)
    }

    @Test fun plainTextAndEntitiesComeOutAsText() {
        // A bare "&" stays as text, and "&amp;" decodes to "&".
        rule.setContent { HtmlText("Brand & rook") ; HtmlText("Haren &amp; Paterswolde") }
        rule.onNodeWithText("Brand & rook").assertIsDisplayed()
        rule.onNodeWithText("Haren & Paterswolde").assertIsDisplayed()
    }

    @Test fun navHostWithSlideSwitchesDestinations() {
        lateinit var nav: NavHostController
        rule.setContent {
            nav = rememberNavController()
            NavHostWithSlide(nav, "feed", transitionsEnabled = false) {
                composable("feed") { Text("Feed") }
                composable("tips") { Text("Tips") }
            }
        }
        rule.onNodeWithText("Feed").assertIsDisplayed()
        // Navigates on the UI thread once composition is idle; the assertion then waits for the
        // new destination.
        rule.runOnIdle { nav.navigate("tips") }
        rule.onNodeWithText("Tips").assertIsDisplayed()
    }
}
