/*
 * Holds a shorter article record mapped from JSON by its @Json keys, where no field is nullable or
 * defaulted.
 */
package com.galnorex.groningen112.webapi.model

import com.squareup.moshi.Json

/**
 * Here thumb is a String, not a URI.
 */
data class ArticleOverview(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "date") val date: String,
    @Json(name = "city") val city: String,
    @Json(name = "intro") val intro: String,
    @Json(name = "category") val category: List<String>,
    @Json(name = "thumb") val thumb: String,
    @Json(name = "video") val video: Boolean,
    @Json(name = "alert") val alert: Boolean
)
