/*
 * Wraps Compose Navigation's NavHost so that screen changes slide horizontally by one full
 * container width. When transitionsEnabled is false, screens switch with no animation. The
 * destination graph is passed through unchanged.
 */
package com.galnorex.groningen112.utils

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

@Composable
fun NavHostWithSlide(
    navController: NavHostController,
    startDestination: String,
    modifier: Modifier = Modifier,
    route: String? = null,
    transitionsEnabled: Boolean = true,
    builder: NavGraphBuilder.() -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        contentAlignment = Alignment.TopCenter,
        route = route,
        enterTransition = {
            if (transitionsEnabled) {
                // On forward navigation the new screen enters from the right, starting one full
                // width away.
                slideIn { IntOffset(it.width, 0) }
            } else {
                EnterTransition.None
            }
        },
        exitTransition = {
            if (transitionsEnabled) {
                // The screen being left slides out to the left, keeping pace with the entering
                // one.
                slideOut { IntOffset(-it.width, 0) }
            } else {
                ExitTransition.None
            }
        },
        popEnterTransition = {
            if (transitionsEnabled) {
                // Popping the back stack reverses the direction, so the previous screen comes back
                // from the left.
                slideIn { IntOffset(-it.width, 0) }
            } else {
                EnterTransition.None
            }
        }, popExitTransition = {
            if (transitionsEnabled) {
                // The popped screen leaves to the right, undoing its forward entry.
                slideOut { IntOffset(it.width, 0) }
            } else {
                ExitTransition.None
            }
        },
        builder = builder
    )
}
