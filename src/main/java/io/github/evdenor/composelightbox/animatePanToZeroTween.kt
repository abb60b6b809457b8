/*
 * Animates the pan back to zero over 500 milliseconds, suspending until done.
 */
package io.github.evdenor.composelightbox

import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset

internal suspend fun LightboxState.animatePanToZeroTween() {
  pan.animateTo(Offset.Zero, tween(500))
}
