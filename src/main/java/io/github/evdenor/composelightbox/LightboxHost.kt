/*
 * Shows a full-screen photo lightbox over the app's content, driven by a LightboxState that this
 * host wires up and provides to descendants through LocalLightboxHost. The host gives the state
 * its coroutine scope, velocity tracker, transformable state, measured box size and density. It
 * then draws a dimmed backdrop and the current photo, with the previous and next photos one box
 * width to either side, all loaded through Glide. Pan/zoom, double tap, single tap and predictive
 * back gestures are forwarded to the state. The photos' offset, scale and alpha are read back from
 * its animated values inside offset and graphicsLayer lambdas. The caller's overlay is drawn last,
 * on top of everything, with the system gesture and cutout insets as padding.
 */
package io.github.evdenor.composelightbox

import android.graphics.drawable.Drawable
import androidx.activity.compose.PredictiveBackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.mandatorySystemGestures
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.union
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.Placeholder
import com.bumptech.glide.integration.compose.placeholder
import java.util.concurrent.CancellationException
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * The CompositionLocal to share the [LightboxState].
 *
 * It is only provided inside [LightboxHost]; reading it outside of a [LightboxHost] throws an error.
 */
public val LocalLightboxHost: ProvidableCompositionLocal<LightboxState> =
    staticCompositionLocalOf { error("This function should be used within a LightboxHost composable.") }

/**
 * The Lightbox Host.
 *
 * Add this Wrapper into your Activity's Compose. Take internal navigation event.
 * When this one is called, add [LocalLightboxHost] CompositionLocal into the child.
 */
@Composable
public fun LightboxHost(
    state: LightboxState = rememberLightboxState(),
    content: @Composable () -> Unit,
) {
    // Delegates to the full overload, hiding system UI while the lightbox is open and using
    // DefaultLightboxOverlay.
    LightboxHost(
        state,
        hideSystemUI = true,
        overlay = DefaultLightboxOverlay,
        content = content
    )
}

/**
 * The Lightbox Host.
 *
 * Add this Wrapper into your Activity's Compose. Take internal navigation event.
 * When this one is called, add [LocalLightboxHost] CompositionLocal into the child.
 *
 * @param hideSystemUI Should hide system UI while [LightboxState] is opened.
 * @param overlay An overlay drawn above the lightbox, given the state and the system insets as padding.
 */
@Composable
public fun LightboxHost(
    state: LightboxState = rememberLightboxState(),
    hideSystemUI: Boolean = true,
    overlay: @Composable (state: LightboxState, innerPadding: PaddingValues) -> Unit,
    content: @Composable () -> Unit,
) {
    // Gesture handlers below launch state methods in this scope, so that work is cancelled when
    // the host leaves composition.
    val scope = rememberCoroutineScope()
    val tracker = remember { VelocityTracker() }
    // Keyed on the state too, so swapping in a different LightboxState disposes the old wiring and
    // assigns the scope and tracker to the new one.
    DisposableEffect(scope, tracker, state) {
        // Share our scope
        state.scope = scope
        // Share our tracker
        state.velocityTracker = tracker
        onDispose {
            // Clears the field only if it still holds this host's scope, so a disposal cannot wipe
            // a value another effect has already assigned to the same state.
            if (state.scope == scope) {
                state.scope = null
            }
            if (state.velocityTracker == tracker) {
                state.velocityTracker = null
            }
        }
    }

    // Descendants read this state through LocalLightboxHost.current; outside this provider the
    // local's default throws.
    CompositionLocalProvider(LocalLightboxHost provides state) {
        Box(Modifier
            .fillMaxSize()
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // The measured size is stored on every layout pass; boxWidthPx is the distance at
                // which the previous and next photos are placed beside the current one.
                state.boxWidthPx = placeable.width
                state.boxHeightPx = placeable.height
                // Here density is the layout scope's density. The decay spec is rebuilt only when
                // it differs, so a plain relayout does not allocate a new spec.
                if (state.density != density) {
                    // Sync the density
                    state.density = density
                    // Since the density might be changed, update the decay spec when the density changed.
                    state.decaySpec = splineBasedDecay(Density(density))
                }
                // Places the child unchanged; this layout block exists only to observe the size
                // and density.
                layout(placeable.width, placeable.height) {
                    placeable.placeRelative(0, 0)
                }
            }) {
            // Mandatory gesture areas merged with the display cutout, so overlay controls can stay
            // clear of both.
            val overlayWindowInsets =
                WindowInsets.mandatorySystemGestures.union(WindowInsets.displayCutout)
            // Hide screen from accessibility services when Lightbox is opened.
            Box(Modifier
                .fillMaxSize()
                .semantics {
                    // If we are in a lightbox, we don't want to expose the screen information
                    if (state.open) {
                        // Only applied while open, so the underlying screen stays accessible when
                        // the lightbox is closed.
                        hideFromAccessibility()
                    }
                }) {
                // The app content is always composed; the lightbox layers are drawn over it.
                content()
            }
            // This handle the predictive back event
            PredictiveBackHandler(enabled = state.open) { backEvent ->
                try {
                    // Maps back progress p to sqrt(min(1, 2p)). For example p = 0.125 gives 0.5,
                    // and any p from 0.5 up gives 1, so the dismiss effect rises fast and is
                    // complete at half the gesture.
                    backEvent.collect {
                        state.dismissGestureProgress.snapTo(sqrt(min(1f, 2f * it.progress)))
                    }
                    // The flow finished normally, which means the back gesture was committed.
                    state.close()
                } catch (_: CancellationException) {
                    // The back gesture was cancelled, so the dismiss effect snaps back to none.
                    state.dismissGestureProgress.snapTo(0f)
                }
            }

            // Hide the system UI
            HideSystemUI(hideSystemUI && state.open)
            // getOrNull returns null for out-of-range indices, so the first photo has no previous
            // neighbour, the last has no next one, and a null list shows no photo at all.
            val photoList = state.photoList
            val currentIdx = state.currentIndex
            // Recomputed only when the list or the index changes.
            val photo = remember(photoList, currentIdx) {
                photoList?.getOrNull(currentIdx)
            }
            val previousPhoto = remember(photoList, currentIdx) {
                photoList?.getOrNull(currentIdx - 1)
            }
            val nextPhoto = remember(photoList, currentIdx) {
                photoList?.getOrNull(currentIdx + 1)
            }
            // Dimmed background layer, faded in and out with the lightbox
            AnimatedVisibility(state.open, enter = fadeIn(), exit = fadeOut()) {
                Spacer(
                    Modifier
                        .graphicsLayer {
                            // Dismiss progress 0 keeps full opacity and 1 lowers it to 0.4, on top
                            // of the background's own 0.9 black.
                            alpha = 1f - (state.dismissGestureProgress.value * 0.6f)
                        }
                        .background(Color.Black.copy(alpha = 0.9f))
                        .fillMaxSize()
                )
            }
            /// To create Lightbox animation layer, we need to depend on current photo which was clicked
            /// from the content.
            if (photo != null) {
                // Captured here because the transform callback below runs outside composition and
                // cannot read composition locals.
                val scopeLayoutDirection = LocalLayoutDirection.current
                val transformState =
                    rememberTransformableState { zoomChange, pan, _ ->
                        scope.launch(start = CoroutineStart.UNDISPATCHED) { state.dragInProgress(
                            zoomChange,
                            if (scopeLayoutDirection == LayoutDirection.Rtl) { // RTL here.
                                // Compose's offset modifier mirrors x in RTL layouts, so pan is
                                // stored with x negated. For example, a finger pan of (10, 5) is
                                // stored as (-10, 5), and the photo still follows the finger.
                                Offset(-pan.x, pan.y)
                            } else {
                                pan
                            }
                        ) }
                    }
                // Update the transform state
                DisposableEffect(transformState) {
                    // Shared with the state so its own code can use the current transformable
                    // state; cleared only if it has not been replaced since.
                    state.transformState = transformState
                    onDispose {
                        if (state.transformState == transformState) {
                            state.transformState = null
                        }
                    }
                }

                // To create previous image
                if (previousPhoto != null) {
                    // Placed one box width before the current photo. It moves with the pan only
                    // while motionState is CHANGE. For example, with width 1080 and pan.x 300 it
                    // sits at x = 300 - 1080 = -780, showing its last 300 px.
                    BoxedGlideImage(
                        previousPhoto.url,
                        contentDescription = previousPhoto.contentDescription,
                        modifier = Modifier
                            .fillMaxSize()
                            .offset {
                                IntOffset(
                                    (if (state.motionState == LightboxState.Motion.CHANGE) {
                                        (state.pan.value.x).roundToInt()
                                    } else {
                                        0
                                    }) - state.boxWidthPx, 0
                                )
                            },
                        loading = if (previousPhoto.useThumbnailWhenLoading && previousPhoto.thumbnail != null) placeholder {
                            Box(contentAlignment = Alignment.Center) {
                                GlideImage(
                                    previousPhoto.thumbnail,
                                    previousPhoto.contentDescription,
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .blur(2.dp)
                                )
                            }
                        } else {
                            null
                        },
                        requestBuilderTransform =
                        {
                            it.priority(Priority.LOW)
                        }
                    )
                }
                // To create next image
                if (nextPhoto != null) {
                    // The mirror of the previous photo: one box width after the current one,
                    // following the pan only in CHANGE motion.
                    BoxedGlideImage(
                        nextPhoto.url,
                        contentDescription = nextPhoto.contentDescription,
                        modifier = Modifier
                            .fillMaxSize()
                            .offset {
                                IntOffset(
                                    (if (state.motionState == LightboxState.Motion.CHANGE) {
                                        (state.pan.value.x).roundToInt()
                                    } else {
                                        0
                                    }) + state.boxWidthPx, 0
                                )
                            },
                        loading = if (nextPhoto.useThumbnailWhenLoading && nextPhoto.thumbnail != null) placeholder {
                            Box(contentAlignment = Alignment.Center) {
                                GlideImage(
                                    nextPhoto.thumbnail,
                                    nextPhoto.contentDescription,
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .blur(2.dp)
                                )
                            }
                        } else {
                            null
                        },
                        requestBuilderTransform =
                        {
                            it.priority(Priority.NORMAL)
                        }
                    )
                }
                // To create zooming image
                BoxedGlideImage(
                    photo.url,
                    contentDescription = photo.contentDescription,
                    modifier = Modifier
                        .graphicsLayer {
                            // Dismiss progress shrinks the photo down to 80% at full progress,
                            // multiplied by the zoom scale. For example, scale 2 at progress 0.5
                            // gives 0.9 × 2 = 1.8.
                            scaleX =
                                (1f - (state.dismissGestureProgress.value * 0.2f)) * state.scale.value
                            scaleY = scaleX
                            // The photo fades out as closingProgress goes from 0 to 1.
                            alpha = 1f - state.closingProgress.value
                        }
                        .customTransformable(transformState, state)
                        .offset {
                            // While overscrolling, the photo moves half as far as the pan. For
                            // example, a pan of (200, 0) is drawn at (100, 0), so the photo lags
                            // behind the finger.
                            if (state.isOverscrolling) {
                                (state.pan.value / 2f).round()
                            } else {
                                state.pan.value.round()
                            }
                        }
                        .fillMaxSize()
                        .pointerInput(Unit) {
                            // A double tap launches the state's double-tap handling at the tap
                            // position; a single tap toggles the HUD. The Unit key keeps the
                            // detector running across recompositions.
                            detectTapGestures(onDoubleTap = { scope.launch { state.onDoubleTap(it) } }) {
                                state.hudVisible = !state.hudVisible
                            }
                        },
                    loading = if (photo.useThumbnailWhenLoading && photo.thumbnail != null) placeholder {
                        Box(contentAlignment = Alignment.Center) {
                            GlideImage(
                                photo.thumbnail,
                                photo.contentDescription,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .blur(2.dp)
                            )
                        }
                    } else {
                        null
                    },
                    requestBuilderTransform = {
                        it.priority(Priority.HIGH).addListener(SizeReader(photo))
                    }
                )
            }
            // Composed last, so the overlay draws above the backdrop and all photos.
            overlay(state, overlayWindowInsets.asPaddingValues())

        }
    }
}

/**
 * [GlideImage] with its [modifier] on a box around the image. Glide applies the modifier of an
 * image with a composable placeholder twice (around the placeholder and again on the loaded
 * image), which would double the photo's offset and square its scale.
 */
@Composable
private fun BoxedGlideImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier,
    loading: Placeholder?,
    requestBuilderTransform: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable>,
) {
    Box(modifier) {
        GlideImage(
            model,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            loading = loading,
            requestBuilderTransform = requestBuilderTransform
        )
    }
}
