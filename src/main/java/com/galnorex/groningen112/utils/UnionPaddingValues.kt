/*
 * Merges two PaddingValues side by side, giving each side the larger of the two values so content
 * clears both; every call reads a and b afresh.
 */
package com.galnorex.groningen112.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class UnionPaddingValues(
    private val a: PaddingValues,
    private val b: PaddingValues,
) : PaddingValues {

    /**
     * Both inputs resolve left for the same layout direction before comparing, e.g. 8.dp and 16.dp
     * give 16.dp.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
        return maxOf(
            a.calculateLeftPadding(layoutDirection),
            b.calculateLeftPadding(layoutDirection)
        )
    }

    override fun calculateTopPadding(): Dp {
        return maxOf(
            a.calculateTopPadding(),
            b.calculateTopPadding(),
        )
    }

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
        return maxOf(
            a.calculateRightPadding(layoutDirection),
            b.calculateRightPadding(layoutDirection)
        )
    }

    override fun calculateBottomPadding(): Dp {
        return maxOf(
            a.calculateBottomPadding(),
            b.calculateBottomPadding(),
        )
    }
}
