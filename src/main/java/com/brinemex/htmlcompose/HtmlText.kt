/*
 * Turns an HTML string into a column of Compose Text nodes. HtmlCompat parses the HTML into a
 * Spanned, and its character spans (bold and italic, underline, links) are copied into an
 * AnnotatedString at the same offsets. The text is then split on newlines, and each line becomes
 * one Text. That Text is styled by the line's ParagraphStyle spans through the paragraph modifier
 * and fromSpans. Links carry a "URL" string annotation. A tap goes through that line's layout
 * result to a character offset, and urlAt resolves the href there.
 */
package com.brinemex.htmlcompose

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ParagraphStyle
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.text.HtmlCompat
import com.galnorex.groningen112.utils.forEachSpan
import com.galnorex.groningen112.utils.urlAt

/**
 * Renders [text] parsed as HTML, one Text per line of the parsed result. Empty lines stay as blank
 * lines between paragraphs; trailing newlines are dropped. Links are drawn with [URLSpanStyle] and
 * a tap on one calls [linkClicked] with its href.
 */
@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    URLSpanStyle: SpanStyle = SpanStyle(textDecoration = TextDecoration.Underline),
    linkClicked: (String) -> Unit = {},
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Keyed on text, so parsing reruns only when the HTML itself changes.
    val spanned = remember(text) { HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) }
    // Keyed on URLSpanStyle as well, because the link style is built into the annotated string.
    val annotated = remember(spanned, URLSpanStyle) { spanned.toAnnotatedString(URLSpanStyle) }
    val mergedStyle = LocalTextStyle.current.merge(style)
    val contentColor = mergedStyle.color.takeOrElse { LocalContentColor.current }
    // This is the index just past the last non-newline character. For "ab\n\n" it is 2, so
    // trailing newlines are cut. For empty or all-newline text it is 0, which leaves one empty
    // line.
    val end = spanned.indexOfLast { it != '\n' } + 1
    Column(modifier) {
        // This is the offset of the current line, valid in both spanned and annotated, because
        // annotated holds exactly spanned's characters.
        var start = 0
        spanned.substring(0, end).split('\n').forEach { line ->
            val range = start..<start + line.length
            // The + 1 steps over the '\n' that split removed. For "ab\ncd", the first range is
            // 0..1 and the next line starts at 3.
            start += line.length + 1
            // An empty line asks for no paragraph spans, so a blank line takes no style from a
            // neighbouring paragraph whose span reaches its offset.
            val pstyles = if (line.isEmpty()) emptyArray()
                else spanned.getSpans(range.first, range.last + 1, ParagraphStyle::class.java)
            // The end is exclusive, hence + 1. The subsequence's annotations are counted from the
            // line start, which matches the offsets the line's own layout returns.
            val paragraph = annotated.subSequence(range.first, range.last + 1)
            // Each line keeps its own layout slot by call position. Until the first layout arrives
            // it is null, and taps are ignored.
            var layout by remember { mutableStateOf<TextLayoutResult?>(null) }
            // Only paragraphs with links take taps, so a tap elsewhere reaches the parent.
            val tapModifier = if (paragraph.getStringAnnotations("URL", 0, paragraph.length).isEmpty()) Modifier
                else Modifier.pointerInput(paragraph, linkClicked) {
                    // The tap position becomes an offset in this line. urlAt passes the URL found
                    // there, if any, and a null URL calls nothing.
                    detectTapGestures { position ->
                        layout?.let { paragraph.urlAt(it.getOffsetForPosition(position)) { url -> url?.let(linkClicked) } }
                    }
                }
            // overflow and maxLines apply to each line's Text separately, not to the block as a
            // whole.
            Text(
                paragraph,
                modifier = Modifier.paragraph(pstyles, mergedStyle.fontSize, contentColor).then(tapModifier),
                style = mergedStyle.fromSpans(pstyles),
                overflow = overflow,
                maxLines = maxLines,
                onTextLayout = { layout = it },
            )
        }
    }
}

/**
 * Appends the plain text first and then overlays styles by range. This keeps offsets identical to
 * the Spanned's.
 */
private fun Spanned.toAnnotatedString(urlSpanStyle: SpanStyle): AnnotatedString = buildAnnotatedString {
    append(this@toAnnotatedString.toString())
    // forEachSpan gives inclusive ranges, so every addStyle here adds 1 to get the exclusive end.
    forEachSpan<StyleSpan> { range, span ->
        val spanStyle = when (span.style) {
            Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
            Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
            Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
            else -> null
        }
        // StyleSpan styles other than the three above add nothing.
        spanStyle?.let { addStyle(it, range.first, range.last + 1) }
    }
    forEachSpan<UnderlineSpan> { range, _ ->
        addStyle(SpanStyle(textDecoration = TextDecoration.Underline), range.first, range.last + 1)
    }
    forEachSpan<URLSpan> { range, span ->
        addStyle(urlSpanStyle, range.first, range.last + 1)
        // The "URL" tag must match the tag HtmlText looks for when deciding whether a line takes
        // taps.
        addStringAnnotation("URL", span.url, range.first, range.last + 1)
    }
}
