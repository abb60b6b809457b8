/*
 * Eases the zoom back to 1 over 500 milliseconds, suspending until done.
 */
package io.github.evdenor.composelightbox

import androidx.compose.animation.core.tween

internal suspend fun LightboxState.animateScaleToOneTween() {
  scale.animateTo(1f, tween(500))
}
