package io.github.evdenor.composelightbox

/**
 * Animates the closing progress to its full value.
 */
suspend fun LightboxState.animateClosingProgressToFull() {
    // Suspends until closingProgress reaches 1f, or until another animation on it interrupts this
    // one.
    closingProgress.animateTo(1f)
}
