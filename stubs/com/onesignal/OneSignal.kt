// Stands in for the OneSignal SDK (com.onesignal:OneSignal), which no registry here serves. There
// is no push service: the notification manager keeps the click listeners and takes clicks from a
// test in place of tapped notifications.
package com.onesignal

import android.content.Context
import com.onesignal.notifications.NotificationsManager

object OneSignal {
    internal lateinit var context: Context
        private set

    val Notifications = NotificationsManager()

    @JvmStatic
    fun initWithContext(context: Context, appId: String) {
        this.context = context
    }
}
