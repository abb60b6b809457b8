/*
 * Bundles a color, its container color and the content colors drawn on each; the constructor is
 * private.
 */
package com.galnorex.groningen112

import androidx.compose.ui.graphics.Color

data class ColorFamily private constructor(
    val color: Color,
    val onColor: Color,
    val colorContainer: Color,
    val onColorContainer: Color
)
