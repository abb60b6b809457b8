/*
 * Moshi adapter that converts java.net.URI to and from JSON strings, passing nulls through
 * unchanged.
 */
package com.galnorex.groningen112.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import java.net.URI
import java.net.URISyntaxException

object JavaNetURIAdapter {
    @ToJson
    fun toJson(value: URI?): String? {
        return value?.toString()
    }

    @FromJson
    fun fromJson(str: String?): URI? {
        return try {
            if (str == null) {
                null
            } else {
                URI(str)
            }
        } catch (e: URISyntaxException) {
            // Malformed URI text is reported as JsonDataException, Moshi's exception for values
            // that don't fit the expected type.
            throw JsonDataException(e)
        }
    }
}
