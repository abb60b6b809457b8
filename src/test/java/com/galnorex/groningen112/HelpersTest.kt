/*
 * Robolectric unit tests for small helpers. They cover PaddingValues arithmetic and inset
 * conversion, "**" bold markup, linkify, span ranges and tryOrNull. They also test a ksoup
 * code-point helper and a private YouTube id parser, which is reached by reflection.
 */
package com.galnorex.groningen112

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.galnorex.groningen112.utils.forEachSpan
import com.galnorex.groningen112.utils.horizontal
import com.galnorex.groningen112.utils.linkify
import com.galnorex.groningen112.utils.plus
import com.galnorex.groningen112.utils.simpleBoldString
import com.galnorex.groningen112.utils.tryOrNull
import com.galnorex.groningen112.utils.union
import com.galnorex.groningen112.utils.urlAt
import com.mohamedrejeb.ksoup.entities.utils.CharsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val ltr = LayoutDirection.Ltr

    @Test fun paddingHelpersAddTakeTheLargerOrDropSides() {
        val a = PaddingValues(start = 8.dp, top = 8.dp, end = 2.dp, bottom = 30.dp)
        val b = PaddingValues(start = 16.dp, top = 16.dp, end = 1.dp, bottom = 4.dp)
        val sum = a + b
        // Adds side by side: start 8+16=24, top 8+16=24, end 2+1=3, bottom 30+4=34.
        assertEquals(listOf(24.dp, 24.dp, 3.dp, 34.dp), listOf(sum.calculateLeftPadding(ltr), sum.calculateTopPadding(), sum.calculateRightPadding(ltr), sum.calculateBottomPadding()))
        val max = a.union(b)
        // Takes the larger value per side: 16, 16, 2, 30.
        assertEquals(listOf(16.dp, 16.dp, 2.dp, 30.dp), listOf(max.calculateLeftPadding(ltr), max.calculateTopPadding(), max.calculateRightPadding(ltr), max.calculateBottomPadding()))
        val sides = a.horizontal()
        // Keeps start and end and sets top and bottom to Dp.Hairline.
        assertEquals(listOf(8.dp, Dp.Hairline, 2.dp, Dp.Hairline), listOf(sides.calculateLeftPadding(ltr), sides.calculateTopPadding(), sides.calculateRightPadding(ltr), sides.calculateBottomPadding()))
        // consumeTop zeroes the top (8 to 0) and keeps the bottom (30); consumeBottom does the
        // reverse.
        assertEquals(listOf(0.dp, 30.dp), listOf(a.consumeTop().calculateTopPadding(), a.consumeTop().calculateBottomPadding()))
        assertEquals(listOf(8.dp, 0.dp), listOf(a.consumeBottom().calculateTopPadding(), a.consumeBottom().calculateBottomPadding()))
        // 10dp at density 2.625 is 26.25px, truncated to 26
        val insets = WindowInsets.from(PaddingValues(10.dp))
        assertEquals(26, insets.getTop(Density(2.625f)))
        assertEquals(26, insets.getLeft(Density(2.625f), ltr))
    }

    @Test fun simpleBoldStringAlternatesAtEachMarker() {
        // Each "**" toggles bold and is removed from the text. The unclosed marker before "d"
        // leaves bold on to the end.
        val s = simpleBoldString("a **b** c **d")
        assertEquals("a b c d", s.text)
        val bold = s.spanStyles.filter { it.item.fontWeight == FontWeight.Bold }.map { s.text.substring(it.start, it.end) }
        assertEquals(listOf("b", "d"), bold)
    }

    @Test fun linkifyMarksMailAndPhoneButNotWebLinks() {
        val text = "Mail tips@example.org or see https://example.org"
        val s = text.linkify(SpanStyle())
        var found: String? = null
        // urlAt calls the block with the URL at that offset; the mail address becomes a mailto:
        // URL.
        s.urlAt(text.indexOf("tips")) { found = it }
        assertEquals("mailto:tips@example.org", found)
        // The web address gets no link, so urlAt returns null and the block is not run, which is
        // why found is unchanged below.
        assertNull(s.urlAt(text.indexOf("example.org", text.indexOf("https"))) { found = "web" })
        assertEquals("mailto:tips@example.org", found)
    }

    @Test fun forEachSpanGivesRangesWithoutTheEnd() {
        // StyleSpan(1) is Typeface.BOLD, and the span's end 11 is exclusive.
        val s = SpannableString("hello world").apply { setSpan(StyleSpan(1), 6, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        val ranges = mutableListOf<IntRange>()
        s.forEachSpan<StyleSpan> { range, _ -> ranges += range }
        // The range is inclusive: 6..10 covers "world" without the exclusive end 11.
        assertEquals(listOf(6..10), ranges)
    }

    @Test fun tryOrNullSwallowsExceptionsOnly() {
        assertNull(tryOrNull { error("boom") })
        assertEquals(3, tryOrNull { 3 })
        // Errors such as StackOverflowError are not caught; only exceptions turn into null.
        assertThrows(StackOverflowError::class.java) { tryOrNull { throw StackOverflowError() } }
    }

    @Test fun charsUtilsGivesSurrogatePairsAndRejectsInvalidPoints() {
        assertEquals("A", String(CharsUtils.toChars(0x41)))
        // 0x1F600 lies above 0xFFFF, so it becomes a surrogate pair of two chars.
        assertEquals("\uD83D\uDE00", String(CharsUtils.toChars(0x1F600)))
        // 0x110000 is one past the highest code point, 0x10FFFF.
        assertThrows(IllegalArgumentException::class.java) { CharsUtils.toChars(0x110000) }
        assertThrows(IllegalArgumentException::class.java) { CharsUtils.toChars(-1) }
    }

    @Test fun youtubeIdsComeFromEachLinkForm() {
        // Top-level functions of YoutubeView.kt are static methods of YoutubeViewKt, so invoke
        // takes null as its receiver. isAccessible opens the private function.
        val parse = Class.forName("com.galnorex.groningen112.utils.YoutubeViewKt")
            .getDeclaredMethod("parseYoutubeId", String::class.java).apply { isAccessible = true }
        // The id stops at "&" or "?", and a bare id comes back unchanged.
        assertEquals("abc", parse.invoke(null, "https://www.youtube.com/watch?v=abc&t=5"))
        assertEquals("def", parse.invoke(null, "https://youtu.be/def?t=5"))
        assertEquals("ghi", parse.invoke(null, "https://www.youtube.com/embed/ghi"))
        assertEquals("jkl", parse.invoke(null, "youtube.com/v/jkl"))
        assertEquals("plainId", parse.invoke(null, "plainId"))
    }
}
