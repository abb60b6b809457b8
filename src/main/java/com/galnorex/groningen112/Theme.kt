/*
 * Sets up the app's Material 3 look. It defines a font family loaded from raw resources and a
 * light and a dark colour scheme. Groningen112Theme picks one scheme from darkTheme, which
 * defaults to the system setting.
 */
package com.galnorex.groningen112

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * The app's typeface, read from res/raw.
 */
val Poppins = FontFamily(
    Font(R.raw.poppins_regular, FontWeight.Normal),
    Font(R.raw.poppins_semibold, FontWeight.SemiBold),
    Font(R.raw.poppins_bold, FontWeight.Bold),
)

/**
 * Only these four roles are set; every other role keeps lightColorScheme's default.
 */
private val lightScheme = lightColorScheme(
    primary = Color(0xFFB3261E),
    onPrimary = Color.White,
    background = Color.White,
    surface = Color.White,
)

/**
 * Only the primary roles change here; background and surface keep the dark defaults.
 */
private val darkScheme = darkColorScheme(
    primary = Color(0xFFF2B8B5),
    onPrimary = Color(0xFF601410),
)

@Composable
fun Groningen112Theme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Only the colour scheme is passed, so typography and shapes stay at MaterialTheme's defaults.
    MaterialTheme(colorScheme = if (darkTheme) darkScheme else lightScheme, content = content)
}
