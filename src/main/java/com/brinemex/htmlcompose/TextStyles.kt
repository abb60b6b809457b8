/*
 * Merges paragraph spans into a Compose TextStyle, where an alignment span maps Android layout
 * alignment to TextAlign and any other span adds nothing.
 */
package com.brinemex.htmlcompose

import android.text.Layout
import android.text.style.AlignmentSpan
import android.text.style.ParagraphStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * The spans are merged left to right, so a later alignment overrides an earlier one, and an empty
 * array returns the receiver unchanged.
 */
fun TextStyle.fromSpans(pstyles: Array<ParagraphStyle>):TextStyle =
    pstyles.fold(this) { acc, span -> acc + span.toTextStyle() }

private fun ParagraphStyle.toTextStyle(): TextStyle = when (this) {
    is AlignmentSpan -> TextStyle(textAlign = this.alignment?.toTextAlign() ?: TextAlign.Unspecified)
    else -> TextStyle.Default
}

private fun Layout.Alignment.toTextAlign(): TextAlign = when (this) {
    Layout.Alignment.ALIGN_NORMAL -> TextAlign.Start
    Layout.Alignment.ALIGN_OPPOSITE -> TextAlign.End
    Layout.Alignment.ALIGN_CENTER -> TextAlign.Center
    Layout.Alignment.ALIGN_LEFT -> TextAlign.Left
    Layout.Alignment.ALIGN_RIGHT -> TextAlign.Right
}
