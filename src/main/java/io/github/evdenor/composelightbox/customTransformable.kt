package io.github.evdenor.composelightbox

import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Feeds pinch and pan gestures into [transformState] once past the touch slop, and settles the
 * [state] when the fingers lift.
 */
fun Modifier.customTransformable(
    transformState: TransformableState,
    state: LightboxState
): Modifier = pointerInput(transformState, state) {
    awaitEachGesture {
        // The tap detector inside consumes the down, so it is taken even when consumed.
        awaitFirstDown(requireUnconsumed = false)
        state.velocityTracker?.resetTracking()
        var zoom = 1f
        var pan = Offset.Zero
        var pastTouchSlop = false
        do {
            val event = awaitPointerEvent()
            val canceled = event.changes.any { it.isConsumed }
            if (!canceled) {
                val zoomChange = event.calculateZoom()
                val panChange = event.calculatePan()
                if (!pastTouchSlop) {
                    zoom *= zoomChange
                    pan += panChange
                    val zoomMotion = abs(1 - zoom) * event.calculateCentroidSize(useCurrent = false)
                    pastTouchSlop = zoomMotion > viewConfiguration.touchSlop ||
                        pan.getDistance() > viewConfiguration.touchSlop
                }
                if (pastTouchSlop) {
                    if (zoomChange != 1f || panChange != Offset.Zero) {
                        // Undispatched, so the pan is already updated when it is tracked below.
                        state.scope?.launch(start = CoroutineStart.UNDISPATCHED) {
                            transformState.transform { transformBy(zoomChange, panChange) }
                        }
                        // The velocity is tracked on the pan itself, so it is in the pan's
                        // direction in right-to-left layouts too.
                        state.velocityTracker?.addPosition(event.changes[0].uptimeMillis, state.pan.value)
                    }
                    // Consumed so the tap detector inside takes no tap from a drag.
                    event.changes.forEach {
                        if (it.positionChanged()) {
                            it.consume()
                        }
                    }
                }
            }
        } while (!canceled && event.changes.any { it.pressed })

        if (pastTouchSlop) {
            val velocity = state.velocityTracker?.calculateVelocity() ?: Velocity.Zero
            state.scope?.launch { state.settleGesture(velocity) }
        }
    }
}

/**
 * Ends a gesture: a dismiss drag past its threshold closes, a change swipe moves to the neighbour
 * the fling would reach past half the box width or springs back, and a zoom below 1 returns to 1.
 */
internal suspend fun LightboxState.settleGesture(velocity: Velocity) {
    when (motionState) {
        LightboxState.Motion.DISMISS -> {
            if (dismissGestureProgress.value >= 1f) {
                close()
            } else {
                coroutineScope {
                    launch { waitPanToZero() }
                    waitDismissProgressToZero()
                }
                motionState = LightboxState.Motion.NONE
            }
        }
        LightboxState.Motion.CHANGE -> {
            // Where the fling would come to rest, e.g. pan x -300 flung left lands past -540 in a
            // 1080 px box and moves to the next photo.
            val landing = decaySpec.calculateTargetValue(pan.value.x, velocity.x)
            targetIndex = when {
                landing > boxWidthPx / 2f && hasPrevious -> currentIndex - 1
                landing < -boxWidthPx / 2f && hasNext -> currentIndex + 1
                else -> currentIndex
            }
            animatePanWithVelocity(velocity)
            finishChange()
        }
        LightboxState.Motion.PAN -> {
            if (scale.value < 1f) {
                coroutineScope {
                    launch { animateScaleToOneTween() }
                    animatePanToZeroTween()
                }
            }
            motionState = LightboxState.Motion.NONE
        }
        LightboxState.Motion.NONE -> {}
    }
}
