package com.mohamedrejeb.ksoup.entities.utils

/**
 * Helpers for converting Unicode code points to UTF-16 chars.
 */
object CharsUtils {

    /**
     * Converts the specified character (Unicode code point) to its UTF-16 representation.
     * A BMP code point yields a single char, a supplementary code point yields a surrogate pair.
     *
     * @param   codePoint the character (Unicode code point).
     * @return  the UTF-16 chars of the code point.
     * @throws  IllegalArgumentException if the specified {@code codePoint}
     *          is not a valid Unicode code point.
     */
    fun toChars(codePoint: Int): CharArray {
        if (isBmpCodePoint(codePoint)) {
            // Values 0xD800..0xDFFF also pass here and come back as a single lone surrogate char.
            return charArrayOf(codePoint.toChar())
        } else if (isValidCodePoint(codePoint)) {
            val chars = CharArray(2)
            toSurrogates(codePoint, chars, 0)
            return chars
        } else {
            // Thrown, with no message, for negatives and values above 0x10FFFF.
            throw IllegalArgumentException()
        }
    }

    private const val MIN_SUPPLEMENTARY_CODE_POINT = 0x10000

    private const val MAX_CODE_POINT = 0x10FFFF

    private fun isBmpCodePoint(cp: Int): Boolean {
        return cp ushr 16 == 0
    }

    private fun isValidCodePoint(codePoint: Int): Boolean {
        // Optimized form of:
        // codePoint >= MIN_CODE_POINT && codePoint <= MAX_CODE_POINT
        val plane = codePoint ushr 16
        // (0x10FFFF + 1) ushr 16 is 0x11, so planes 0..16 pass; a negative input shifts to 0x8000
        // or more and fails.
        return plane < (MAX_CODE_POINT + 1) ushr 16
    }

    private fun toSurrogates(codePoint: Int, dst: CharArray, index: Int) {
        // We write elements "backwards" to guarantee all-or-nothing
        dst[index + 1] = lowSurrogate(codePoint)
        dst[index] = highSurrogate(codePoint)
    }

    private fun lowSurrogate(codePoint: Int): Char {
        return ((codePoint and 0x3ff) + Char.MIN_LOW_SURROGATE.code).toChar()
    }

    private fun highSurrogate(codePoint: Int): Char {
        // For 0x1F600: 0x1F600 ushr 10 = 0x7D, plus 0xD800 - 0x40 gives 0xD83D; the low half is
        // 0x200 + 0xDC00 = 0xDE00.
        return ((codePoint ushr 10) + (Char.MIN_HIGH_SURROGATE.code - (MIN_SUPPLEMENTARY_CODE_POINT ushr 10))).toChar()
    }
}
