package io.github.evdenor.composelightbox

import androidx.compose.animation.core.tween

/**
 * Quadruples the zoom.
 */
suspend fun LightboxState.zoomInOnDoubleTap() {
    // zoom to 4 times the current scale
    scale.animateTo(
        targetValue = scale.targetValue * 4,
        animationSpec = tween(
            // need it to be done quickly
            durationMillis = 250
        )
    )
}
