/*
 * Drives the lightbox through a small three-photo gallery on Robolectric, reading both the
 * semantics tree and the shared LightboxState. Each test composes gallery(), which stores the
 * remembered state in a field, so assertions can read open, currentIndex and scale directly. The
 * photo URLs point at TestServer. The first test walks through opening, arrow navigation,
 * double-tap zoom and swipe dismissal in one sequence. The second checks the back button, the
 * Close button, and that the open state survives a saved-instance-state restore.
 */
package com.galnorex.groningen112

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.unit.dp
import androidx.test.espresso.Espresso
import io.github.evdenor.composelightbox.LightboxHost
import io.github.evdenor.composelightbox.LightboxImage
import io.github.evdenor.composelightbox.LightboxState
import io.github.evdenor.composelightbox.PhotoItem
import io.github.evdenor.composelightbox.rememberLightboxState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LightboxTest {
    private val server = TestServer
    private val rule = createComposeRule()
    /**
     * withComposeHost registers ComponentActivity with the shadow package manager before the
     * compose rule starts, because the rule hosts content in an activity that the app does not
     * declare.
     */
    @get:Rule val chain = withComposeHost(rule)
    /**
     * Three items described "Foto 0" to "Foto 2"; the tests find the thumbnails by these
     * descriptions.
     */
    private val photos = List(3) { PhotoItem(server.url("/img/$it.png"), "Foto $it", null) }
    private lateinit var state: LightboxState

    @Composable private fun gallery() {
        // The assignment runs on each composition, including after a restore, so the field follows
        // the state the host currently uses.
        state = rememberLightboxState()
        LightboxHost(state) { Column { photos.forEach { LightboxImage(photos, it, Modifier.size(60.dp)) } } }
    }

    /**
     * Fetches the matching nodes instead of asserting that one exists, so it returns false rather
     * than failing when a control is gone, as the arrows are at either end of the list.
     */
    private fun shown(description: String) =
        rule.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()

    @Test fun opensOnTheTappedPhotoMovesThroughTheListAndZooms() {
        rule.setContent { gallery() }
        rule.onNodeWithContentDescription("Foto 1").performClick()
        rule.waitForIdle()
        assertTrue(state.open)
        assertEquals(1, state.currentIndex)
        assertTrue(shown("Close") && shown("Previous") && shown("Next"))
        rule.onNodeWithContentDescription("Next").performClick()
        rule.waitUntil(5_000) { state.currentIndex == 2 }
        // At index 2, the last of three, the Next arrow is removed.
        rule.waitUntil(5_000) { !shown("Next") }
        // Two steps back from index 2 reach index 0, where Previous disappears as well.
        repeat(2) { rule.onNodeWithContentDescription("Previous").performClick(); rule.waitForIdle() }
        rule.waitUntil(5_000) { state.currentIndex == 0 && !shown("Previous") }

        // A double tap on the centre zooms to scale 4 and a second tap returns to 1; the test
        // waits on the value rather than using a fixed delay.
        rule.onRoot().performTouchInput { doubleClick(center) }
        rule.waitUntil(5_000) { state.scale.value == 4f }
        rule.onRoot().performTouchInput { doubleClick(center) }
        rule.waitUntil(5_000) { state.scale.value == 1f }

        // a drag down past a quarter of the height dismisses it
        rule.onRoot().performTouchInput { swipeDown(startY = centerY, endY = bottom) }
        rule.waitUntil(5_000) { !state.open && !shown("Close") }
    }

    @Test fun backClosesItAndItSurvivesARestore() {
        // The tester composes the content so that emulateSavedInstanceStateRestore can save it and
        // rebuild it, after which gallery() gets the restored state through rememberLightboxState.
        val restoration = StateRestorationTester(rule)
        restoration.setContent { gallery() }
        rule.onNodeWithContentDescription("Foto 2").performClick()
        restoration.emulateSavedInstanceStateRestore()
        assertTrue(state.open)
        assertEquals(2, state.currentIndex)
        // Back must close the lightbox; closing is awaited rather than asserted at once.
        Espresso.pressBack()
        rule.waitUntil(5_000) { !state.open }
        rule.onNodeWithContentDescription("Foto 0").performClick()
        rule.waitUntil(5_000) { state.open }
        rule.onNodeWithContentDescription("Close").performClick()
        rule.waitUntil(5_000) { !state.open }
        // After Close, the button must be gone from the tree, not only the state flag set to
        // false.
        assertFalse(shown("Close"))
    }
}
