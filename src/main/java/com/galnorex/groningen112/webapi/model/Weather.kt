/*
 * Maps a JSON city and temp pair, both kept as strings.
 */
package com.galnorex.groningen112.webapi.model

import com.squareup.moshi.Json

data class Weather(
    @Json(name = "city") val city: String,
    @Json(name = "temp") val temp: String
)
