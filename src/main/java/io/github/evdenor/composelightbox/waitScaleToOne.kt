/*
 * Springs the zoom back to 1, suspending until the animation ends.
 */
package io.github.evdenor.composelightbox

internal suspend fun LightboxState.waitScaleToOne() {
  scale.animateTo(1f)
}
