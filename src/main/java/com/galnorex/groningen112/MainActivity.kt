package com.galnorex.groningen112

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Visits entries in insertion order with a zero-based position, e.g. indices 0, 1, 2 for three
 * entries.
 */
inline fun <K, V> LinkedHashMap<K, V>.forEachIndexed(block: (index: Int, item: Map.Entry<K, V>) -> Unit) {
    var index = 0
    for (entry in entries) {
        block(index, entry)
        index++
    }
}

/**
 * Reports zero top padding and forwards the other sides to the receiver, read again on every call.
 */
fun PaddingValues.consumeTop(): PaddingValues {
    val base = this
    return object : PaddingValues {
        override fun calculateTopPadding(): Dp {
            return 0.dp
        }

        override fun calculateBottomPadding(): Dp {
            return base.calculateBottomPadding()
        }

        override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
            return base.calculateLeftPadding(layoutDirection)
        }

        override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
            return base.calculateRightPadding(layoutDirection)
        }
    }
}

/**
 * Reports zero bottom padding and forwards the other sides to the receiver, read again on every
 * call.
 */
fun PaddingValues.consumeBottom(): PaddingValues {
    val base = this
    return object : PaddingValues {
        override fun calculateTopPadding(): Dp {
            return base.calculateTopPadding()
        }

        override fun calculateBottomPadding(): Dp {
            return 0.dp
        }

        override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
            return base.calculateLeftPadding(layoutDirection)
        }

        override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
            return base.calculateRightPadding(layoutDirection)
        }
    }
}

@Composable
fun navBarItemFixedColors(): NavigationBarItemColors = NavigationBarItemDefaults.colors(
    indicatorColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.1F),
)

/**
 * Converts dp padding to pixels, truncating: 10.dp at density 2.625 gives 26.25, so 26 px.
 */
fun WindowInsets.Companion.from(paddingValues: PaddingValues): WindowInsets = object : WindowInsets {
    override fun getBottom(density: Density): Int {
        return (paddingValues.calculateBottomPadding() * density.density).value.toInt()
    }

    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int {
        return (paddingValues.calculateLeftPadding(layoutDirection) * density.density).value.toInt()
    }

    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int {
        return (paddingValues.calculateRightPadding(layoutDirection) * density.density).value.toInt()
    }

    override fun getTop(density: Density): Int {
        return (paddingValues.calculateTopPadding() * density.density).value.toInt()
    }
}
