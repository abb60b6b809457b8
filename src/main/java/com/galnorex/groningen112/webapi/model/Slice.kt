/*
 * Maps a JSON record with an id and two URI fields, link and file_url.
 */
package com.galnorex.groningen112.webapi.model

import com.squareup.moshi.Json
import java.net.URI

data class Slice(
    @Json(name = "id") val id : String,
    @Json(name = "link") val link : URI,
    @Json(name = "file_url") val fileUrl: URI
)
