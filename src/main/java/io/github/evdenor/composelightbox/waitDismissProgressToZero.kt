/*
 * Springs the dismiss progress back to 0, returning once it settles.
 */
package io.github.evdenor.composelightbox

internal suspend fun LightboxState.waitDismissProgressToZero() {
  dismissGestureProgress.animateTo(0f)
}
