package com.galnorex.groningen112.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

operator fun PaddingValues.plus(other: PaddingValues) = AppendedPaddingValues(this, other)

fun PaddingValues.union(other: PaddingValues): UnionPaddingValues {
    return UnionPaddingValues(this, other)
}

/**
 * Keeps the left and right padding of this, while top and bottom always return Dp.Hairline.
 */
fun PaddingValues.horizontal(): PaddingValues {
    return object : PaddingValues by this {
        override fun calculateTopPadding(): Dp {
            return Dp.Hairline
        }

        override fun calculateBottomPadding(): Dp {
            return Dp.Hairline
        }
    }
}
