/*
 * Slides the pan sideways onto the target photo: going from index 2 to 3 in a 1080-pixel box ends
 * at x = -1080.
 */
package io.github.evdenor.composelightbox

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity

internal suspend fun LightboxState.animatePanWithVelocity(velocity: Velocity) {
  val targetOffset = Offset(
    (currentIndex - targetIndex) * boxWidthPx.toFloat(),
    0f
  )
  pan.animateTo(targetOffset, initialVelocity = Offset(velocity.x, 0f))
}
