/*
 * Pairs Open Graph content text with an optional image, defaulting to empty and null.
 */
package com.galnorex.groningen112.utils

data class OpenGraphData(
    val content: String = "",
    val image: String? = null
)
