/*
 * Application entry point: at startup it publishes itself as a process-wide instance, plants the
 * Crashlytics Timber tree, initializes OneSignal, seeds adsEnabled from the stored ad consent and
 * routes notification taps to the news detail screen. MainActivity reads instance and flips
 * hasRequestedNotifications.
 */
package com.galnorex.groningen112

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.galnorex.groningen112.home.NewsDetailActivity
import com.google.android.ump.UserMessagingPlatform
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import timber.log.Timber

class Groningen112Application : Application() {
    override fun onCreate() {
        // Set before super.onCreate so instance is readable as early as possible, including by the
        // click listener registered below.
        _instance = this
        super.onCreate()
        Timber.plant(CrashlyticsTree())

        OneSignal.initWithContext(this, Constants.ONESIGNAL_APP_ID)
        adsEnabled.value = UserMessagingPlatform.getConsentInformation(this).canRequestAds()
        
        OneSignal.Notifications.addClickListener(object : INotificationClickListener {
            override fun onClick(event: INotificationClickEvent) {
                // Notifications without a post_id in their additional data open nothing; otherwise
                // post_id becomes the id extra.
                val id = event.notification.additionalData?.takeIf { it.has("post_id") }?.getInt("post_id")
                if (id != null) {
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an activity.
                    val intent = Intent(_instance, NewsDetailActivity::class.java).putExtra("id", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    _instance.startActivity(intent)
                }
            }
        })
    }

    val adsEnabled = MutableLiveData(false)

    /**
     * Held in memory only, so it is false again in every new process.
     */
    var hasRequestedNotifications = false

    companion object {
        private lateinit var _instance: Groningen112Application
        val instance get() = _instance
    }
}
