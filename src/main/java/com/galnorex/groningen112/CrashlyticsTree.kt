/*
 * Timber tree that forwards log calls of INFO and above to Firebase Crashlytics as breadcrumb
 * lines, and records any attached throwable as a non-fatal exception; the application plants it at
 * startup.
 */
package com.galnorex.groningen112

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

internal val priorities = mapOf(
    Log.VERBOSE to "V",
    Log.DEBUG to "D",
    Log.INFO to "I",
    Log.WARN to "W",
    Log.ERROR to "E",
    Log.ASSERT to "A"
)

const val MINIMUM_LEVEL = Log.INFO

class CrashlyticsTree : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int): Boolean =
        priority >= MINIMUM_LEVEL

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        val crashlytics = FirebaseCrashlytics.getInstance()

        // For example Log.WARN with tag "Net" and message "timeout" becomes "W/Net: timeout";
        // priorities missing from the map print "?".
        crashlytics.log("${priorities[priority] ?: "?"}/$tag: $message")

        if (t != null) {
            crashlytics.recordException(t)
        }
    }
}
