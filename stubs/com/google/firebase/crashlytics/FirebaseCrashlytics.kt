// Stands in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry
// here serves. Nothing is sent anywhere: what it is given is kept for a test to read and written to
// android.util.Log.
package com.google.firebase.crashlytics

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseCrashlytics private constructor() {
    // Timber logs from any thread, so both lists take concurrent writes.
    /** The messages given to [log], in order. */
    val logs = CopyOnWriteArrayList<String>()

    /** The throwables given to [recordException], in order. */
    val exceptions = CopyOnWriteArrayList<Throwable>()

    fun log(msg: String) {
        logs += msg
        Log.i(TAG, msg)
    }

    fun recordException(throwable: Throwable) {
        exceptions += throwable
        Log.e(TAG, "Recorded exception", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
