/*
 * Holds the API root and the ad unit and OneSignal app identifiers.
 */
package com.galnorex.groningen112

object Constants {
    const val API_ROOT = "https://news.example/api/v1/"
    val BANNER_AD_ID = "YOUR_BANNER_AD_UNIT_ID"
    val BLOCK_AD_ID = "YOUR_BLOCK_AD_UNIT_ID"
    const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"
}
