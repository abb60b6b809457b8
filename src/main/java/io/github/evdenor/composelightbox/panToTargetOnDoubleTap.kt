package io.github.evdenor.composelightbox

import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset

/**
 * Pans the image to the expected offset [targetPan]
 */
suspend fun LightboxState.panToTargetOnDoubleTap(targetPan: Offset) {
    // Uses the same 250ms tween as zoomInOnDoubleTap, so both end together when launched at once.
    pan.animateTo(
        targetValue = targetPan,
        animationSpec = tween(
            // needs to be done quickly
            durationMillis = 250
        )
    )
}
