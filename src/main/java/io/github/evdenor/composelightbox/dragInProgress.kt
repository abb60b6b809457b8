package io.github.evdenor.composelightbox

import androidx.compose.ui.geometry.Offset
import kotlin.math.abs

/**
 * Updates the visual state of the lightbox during drag gestures by
 * applying panning motion, zoom scaling and motion detection.
 */
suspend fun LightboxState.dragInProgress(
    zoomChange: Float,
    panChange: Offset
) {
    // Any pinch locks the gesture into PAN before the direction checks run.
    if (zoomChange != 1f && motionState == LightboxState.Motion.NONE) {
        /* start zooming while it is currently considered as none motion,
         * this will disable the dismiss and change gestures */
        motionState = LightboxState.Motion.PAN
    }

    // Scale is multiplicative, so 2f with zoomChange 1.1 becomes 2.2f.
    if (motionState == LightboxState.Motion.PAN) {
        /* only update the scale if currently panning, this has a consequence
         * that it will not scale if DISMISS, CHANGE or NONE */
        scale.snapTo(scale.value * zoomChange)
    }

    /* if the canvas is currently at the minimal zoom, check the panning for motion */
    if (isMinimalZoom && motionState == LightboxState.Motion.NONE) {
        // The threshold is 8dp in pixels, e.g. 22px at density 2.75. Vertical wins when both axes
        // exceed it.
        if (abs(panChange.y) > (8 * density)) {
            motionState = LightboxState.Motion.DISMISS
        } else if (abs(panChange.x) > (8 * density)) {
            motionState = LightboxState.Motion.CHANGE
        }

        // Until a direction is chosen, small deltas are discarded. The crossing delta is then
        // added to zero below.
        pan.snapTo(
            targetValue = Offset.Zero
        )
    } else if (!isMinimalZoom) {
        /* else that means we zoomed in, which should allow panning at all time. */
        motionState = LightboxState.Motion.PAN
    }

    /* check motion and perform pan operations */
    when(motionState) {
        LightboxState.Motion.DISMISS -> {
            // only interested in the y axis
            pan.snapTo(
                targetValue = Offset(
                    x = 0f,
                    y = pan.value.y + panChange.y
                )
            )

            // also use the pan progress to fade the background
            dismissGestureProgress.snapTo(
                targetValue = dismissForPan(pan.value.y)
            )
        }
        LightboxState.Motion.CHANGE -> {
            // only interested in x axis
            pan.snapTo(
                targetValue = Offset(
                    x = pan.value.x + panChange.x,
                    y = 0f
                )
            )
        }
        // Both axes move together, and pan is not clamped here.
        LightboxState.Motion.PAN -> {
            pan.snapTo(
                targetValue = pan.value + panChange
            )
        }

        // dont care about other modes
        else -> {}
    }
}
