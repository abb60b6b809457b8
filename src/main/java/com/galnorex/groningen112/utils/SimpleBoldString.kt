/*
 * Builds an AnnotatedString from text with ** markers by alternating regular and bold segments.
 * forEachSpan visits each span of a given type on a Spanned together with its character range.
 */
package com.galnorex.groningen112.utils

import android.text.Spanned
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import kotlin.ranges.IntRange

inline fun simpleBoldString(input: String, regularStyle: SpanStyle = SpanStyle(fontWeight = FontWeight.Normal), boldStyle: SpanStyle = SpanStyle(fontWeight = FontWeight.Bold)): AnnotatedString {
    var string = input
    return buildAnnotatedString {

        // Each pass takes one regular segment and then one bold one. For "a **b** c", the regular
        // pass takes "a " and leaves "b** c". The bold pass takes "b" and leaves " c". The next
        // regular pass takes " c", and the "" default empties the string, which ends the loop. An
        // unclosed "**x" makes the rest bold.
        while (string.isNotEmpty()) {
            withStyle(regularStyle) {
                append(string.substringBefore("**"))
                string = string.substringAfter("**", "")
            }
            if (string.isNotEmpty()) {
                withStyle(boldStyle) {
                    append(string.substringBefore("**"))
                    string = string.substringAfter("**", "")
                }
            }
        }

    }
}

inline fun <reified T : Any> Spanned.forEachSpan(start: Int = 0, end: Int = length, handle: (range: IntRange, T) -> Unit) {
    getSpans(start, end, T::class.java).forEach {
        // The range excludes getSpanEnd, which matches how span ends are exclusive.
        handle(getSpanStart(it)..<getSpanEnd(it), it)
    }
}
