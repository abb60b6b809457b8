/*
 * Holds one article's full record as parsed by Moshi, with each property bound to its JSON key
 * through @Json.
 */
package com.galnorex.groningen112.webapi.model

import com.squareup.moshi.Json
import java.net.URI

/**
 * Only the three media lists are nullable and default to null, so a response without videos,
 * thumbs or images leaves them null.
 */
data class ArticleDetail(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "permalinkurl") val permalinkurl: URI,
    @Json(name = "text") val text: String,
    @Json(name = "date") val date: String,
    @Json(name = "city") val city: String,
    @Json(name = "category") val category: List<String>,
    @Json(name = "provincie") val provincie: String,
    @Json(name = "intro") val intro: String,
    @Json(name = "author") val author: String,
    @Json(name = "videos") val videos: List<URI>? = null,
    @Json(name = "thumbs") val thumbs: List<URI>? = null,
    @Json(name = "images") val images: List<URI>? = null
)
