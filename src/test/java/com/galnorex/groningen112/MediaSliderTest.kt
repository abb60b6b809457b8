/*
 * Checks the view-based MediaSliderIntentActivity, which is started with an intent that carries
 * image URLs, a start position and a title. start() builds the activity and runs it through
 * setup() synchronously with Robolectric, so its views can be read straight away. The tests cover
 * the position counter, the title, arrow visibility and the up button finishing the activity.
 */
package com.galnorex.groningen112

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galnorex.groningen112.utils.gallery.MediaSliderIntentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaSliderTest {
    /**
     * Builds an array of count TestServer image URLs with START set to 1, so the slider opens on
     * the second image.
     */
    private fun start(count: Int) = Robolectric.buildActivity(
        MediaSliderIntentActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), MediaSliderIntentActivity::class.java)
            .putExtra(MediaSliderIntentActivity.MEDIA, Array(count) { TestServer.url("/img/$it.png") })
            .putExtra(MediaSliderIntentActivity.START, 1)
            .putExtra(MediaSliderIntentActivity.TITLE, "Brand in Haren")
    ).setup().get()

    @Test fun showsPositionTitleAndArrowsAndMovesWithThem() {
        val activity = start(3)
        val number = activity.findViewById<TextView>(R.id.number)!!
        // The counter is 1-based: start index 1 with three images reads "2/3".
        assertEquals("2/3", number.text.toString())
        assertEquals("Brand in Haren", activity.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.left_arrow)!!.visibility)
        activity.findViewById<View>(R.id.right_arrow)!!.performClick()
        // Idling the main looper lets the work posted by the click run before the counter is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3/3", number.text.toString())
        activity.findViewById<View>(R.id.up)!!.performClick()
        // finish() only marks the activity, so the test reads isFinishing.
        assertTrue(activity.isFinishing)
    }

    @Test fun oneImageShowsNoArrows() {
        val activity = start(1)
        // The check is for not VISIBLE, so both INVISIBLE and GONE pass.
        assertTrue(activity.findViewById<View>(R.id.left_arrow)!!.visibility != View.VISIBLE)
        assertTrue(activity.findViewById<View>(R.id.right_arrow)!!.visibility != View.VISIBLE)
    }
}
