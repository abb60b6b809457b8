package io.github.evdenor.composelightbox

/**
 * Resets the zoom to its default scale
 */
suspend fun LightboxState.resetScaleOnDoubleTap() {
    // Uses the default spring and suspends until scale settles at 1f or is interrupted.
    scale.animateTo(1f)
}
