/*
 * Combines Compose PaddingValues. plus adds two paddings side by side, union wraps them in a
 * UnionPaddingValues, and horizontal keeps only the left and right. The summing class asks both
 * inputs again on every call instead of storing results, so it follows any change in them.
 */
package com.galnorex.groningen112.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class AppendedPaddingValues(
    private val a: PaddingValues,
    private val b: PaddingValues
) : PaddingValues {
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
        return a.calculateLeftPadding(layoutDirection) + b.calculateLeftPadding(layoutDirection)
    }

    override fun calculateTopPadding(): Dp {
        return a.calculateTopPadding() + b.calculateTopPadding()
    }

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
        return a.calculateRightPadding(layoutDirection) + b.calculateRightPadding(layoutDirection)
    }

    override fun calculateBottomPadding(): Dp {
        return a.calculateBottomPadding() + b.calculateBottomPadding()
    }
}

operator fun PaddingValues.plus(other: PaddingValues) = AppendedPaddingValues(this, other)

fun PaddingValues.union(other: PaddingValues): UnionPaddingValues {
    return UnionPaddingValues(this, other)
}

fun PaddingValues.horizontal(): PaddingValues {
    // Every side except top and bottom is delegated to the receiver. Dp.Hairline is zero in
    // Compose, so only the receiver's left and right padding remain.
    return object : PaddingValues by this {
        override fun calculateTopPadding(): Dp {
            return Dp.Hairline
        }

        override fun calculateBottomPadding(): Dp {
            return Dp.Hairline
        }
    }
}
