package io.github.evdenor.composelightbox

/**
 * Shrinks the image to 85% of its current scale.
 * The animation uses the default spring animation.
 */
suspend fun LightboxState.shrinkScaleForClose() {
    // Uses targetValue, so an in-flight zoom toward 2f shrinks to 1.7f.
    scale.animateTo(
        targetValue = scale.targetValue * 0.85f
    )
}
