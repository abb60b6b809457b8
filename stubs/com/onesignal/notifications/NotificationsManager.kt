// Stands in for the OneSignal SDK (com.onesignal:OneSignal), which no registry here serves. There
// is no push service: the click listeners are kept, and a click is delivered through click.
package com.onesignal.notifications

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.onesignal.OneSignal
import org.json.JSONObject

class NotificationsManager internal constructor() {
    private val clickListeners = mutableListOf<INotificationClickListener>()

    fun addClickListener(listener: INotificationClickListener) {
        clickListeners += listener
    }

    /**
     * Hands a tap on a notification carrying [additionalData] to the click listeners, as the SDK
     * does when a notification is tapped.
     */
    fun click(additionalData: JSONObject?) {
        val event = object : INotificationClickEvent {
            override val notification = object : INotification {
                override val additionalData = additionalData
            }
        }
        clickListeners.forEach { it.onClick(event) }
    }

    /**
     * Shows no prompt; answers whether POST_NOTIFICATIONS is granted to the context given to
     * OneSignal.initWithContext.
     */
    suspend fun requestPermission(fallbackToSettings: Boolean): Boolean =
        ContextCompat.checkSelfPermission(OneSignal.context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
}

fun interface INotificationClickListener {
    fun onClick(event: INotificationClickEvent)
}

interface INotificationClickEvent {
    val notification: INotification
}

interface INotification {
    val additionalData: JSONObject?
}
