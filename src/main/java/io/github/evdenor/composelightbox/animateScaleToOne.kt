/*
 * Springs the zoom back to 1, returning once the animation ends.
 */
package io.github.evdenor.composelightbox

internal suspend fun LightboxState.animateScaleToOne() {
  scale.animateTo(1f)
}
