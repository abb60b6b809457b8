package io.github.evdenor.composelightbox

import androidx.compose.runtime.Composable

/** The overlay's close (×) icon. */
@Composable
internal fun CloseIcon() {
    ComposableSingletonsLightboxOverlay.closeIcon()
}

/** The overlay's previous-photo icon. */
@Composable
internal fun PreviousIcon() {
    ComposableSingletonsLightboxOverlay.previousIcon()
}

/** The overlay's next-photo icon. */
@Composable
internal fun NextIcon() {
    ComposableSingletonsLightboxOverlay.nextIcon()
}
