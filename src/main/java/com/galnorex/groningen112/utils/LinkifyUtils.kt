/*
 * Turns plain text into a Compose AnnotatedString whose email addresses and phone numbers are
 * styled and tagged with a "URL" annotation. It also looks up that annotation at a tapped
 * character position.
 */
package com.galnorex.groningen112.utils

import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

fun String.linkify(linkStyle: SpanStyle): AnnotatedString {
    val annotated = AnnotatedString.Builder()
    annotated.append(this)

    val spannable = SpannableString(this)
    // Android's Linkify marks the links on a SpannableString. Their URLSpan ranges are copied onto
    // the builder, which holds the same text, so the offsets line up.
    Linkify.addLinks(spannable, Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)

    val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    spans.forEach { urlSpan ->
        val start = spannable.getSpanStart(urlSpan)
        val end = spannable.getSpanEnd(urlSpan)
        annotated.addStyle(linkStyle, start, end)
        annotated.addStringAnnotation("URL", urlSpan.url, start, end)
    }

    return annotated.toAnnotatedString()
}

/**
 * Returns null without calling onFound when no link covers the position.
 */
fun AnnotatedString.urlAt(position: Int, onFound: (value: String?) -> Unit): Unit? =
    this.getStringAnnotations("URL", position, position)
        .firstOrNull()
        ?.let { range ->
            onFound(range.item)
        }
