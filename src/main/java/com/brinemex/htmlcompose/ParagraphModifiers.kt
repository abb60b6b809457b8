/*
 * Turns Android paragraph spans into Compose modifiers for the block that holds the paragraph. The
 * array overload threads each span through the single-span overload, and any span other than a
 * quote or a bullet leaves the modifier unchanged.
 */
package com.brinemex.htmlcompose

import android.text.style.BulletSpan
import android.text.style.ParagraphStyle
import android.text.style.QuoteSpan
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

internal fun Modifier.paragraph(spans: Array<out ParagraphStyle>, fontSize: TextUnit, contentColor: Color): Modifier {
    var modifier = this
    // Each span wraps the result of the previous one, so the order of the array decides which
    // padding or drawing sits outside.
    spans.forEach { modifier = modifier.paragraph(it, fontSize, contentColor) }
    return modifier
}
// Quotes are indented; bullets get a dot drawn at the start and the content shifted right.
internal fun Modifier.paragraph(style: ParagraphStyle, fontSize: TextUnit, contentColor: Color): Modifier = when(style) {
    is QuoteSpan -> padding(16.dp)
    is BulletSpan -> drawBehind {
        // The drawing covers the bounds before the 8dp start padding, so the dot lands in that
        // gutter. Its center is one radius from the start and one font size down, so 16sp at
        // density and font scale 1 puts it at (2px, 16px).
        val dotRadius = 2.dp.toPx()
        drawCircle(
            color = contentColor,
            radius = dotRadius,
            center = Offset(dotRadius, fontSize.toPx()),
        )
    }.padding(start = 8.dp)
    else -> this
}
