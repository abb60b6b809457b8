package io.github.evdenor.composelightbox

import androidx.compose.ui.geometry.Offset

/**
 * Pans the image to its default position at the center of the canvas.
 */
suspend fun LightboxState.resetPanOnDoubleTap() {
    // pan back to 0 in case it is part way when double tapped
    pan.animateTo(
        targetValue = Offset.Zero
    )
}
