// Stands in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry here
// serves. Nothing is sent anywhere: the events it is given are kept for a test to read.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    /** The events given to [logEvent], in order, as name and parameters. */
    val events = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events += name to params
    }

    object Event {
        const val VIEW_ITEM = "view_item"
    }

    object Param {
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        /** One instance serves the whole process, whatever [context] is given. */
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
