/*
 * Robolectric checks of what the application sets up at start. A Crashlytics-backed Timber tree
 * must be planted and adsEnabled must start as false. A notification click must open the news
 * detail only when its data carries post_id. Log lines must reach Crashlytics from info level
 * upward, with their throwables.
 */
package com.galnorex.groningen112

import androidx.test.core.app.ApplicationProvider
import com.galnorex.groningen112.home.NewsDetailActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = ApplicationProvider.getApplicationContext<Groningen112Application>()

    @Test fun startPlantsTheTreeReadsConsentAndOpensTappedNotifications() {
        assertTrue(Timber.forest().any { it is CrashlyticsTree })
        // The value must already be false, not null, before any consent result.
        assertEquals(false, app.adsEnabled.value)

        OneSignal.Notifications.click(null)
        OneSignal.Notifications.click(JSONObject().put("title", "Brand"))
        // Neither a click without data nor one without post_id starts an activity.
        assertNull(shadowOf(app).nextStartedActivity)
        OneSignal.Notifications.click(JSONObject().put("post_id", 42))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, intent.component!!.className)
        // post_id is passed on as the "id" extra.
        assertEquals(42, intent.getIntExtra("id", 0))
    }

    @Test fun infoAndAboveReachCrashlyticsWithTheirThrowables() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        val error = IllegalStateException("broken")
        Timber.tag("feed").i("loaded %d", 3)
        Timber.tag("feed").d("hidden")
        Timber.tag("feed").e(error, "failed")
        // Lines are logged as level letter, tag and the formatted message, e.g. "I/feed: loaded
        // 3".
        assertTrue(crashlytics.logs.toString(), "I/feed: loaded 3" in crashlytics.logs)
        // Debug messages never reach the log.
        assertFalse(crashlytics.logs.any { "hidden" in it })
        assertTrue(crashlytics.logs.any { it.startsWith("E/feed: failed") })
        // The throwable is recorded separately from the message line.
        assertTrue(error in crashlytics.exceptions)
    }
}
