/*
 * Springs the pan back to the centre, returning once it settles.
 */
package io.github.evdenor.composelightbox

import androidx.compose.ui.geometry.Offset

internal suspend fun LightboxState.waitPanToZero() {
  pan.animateTo(Offset.Zero)
}
