package io.github.evdenor.composelightbox

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp

/**
 * The stock heads-up display rendered over the lightbox: a close (×) button anchored top-start,
 * plus previous/next chevrons anchored at the middle-start and middle-end edges, each shown only
 * when the [state] reports that direction available — so a single-image gallery or the first/last
 * page shows just the applicable controls. Buttons are inset by [padding].
 *
 * The whole layer fades in and out as [LightboxState.hudVisible] changes, and is hidden while the
 * lightbox is not open.
 *
 * @param state The lightbox state this overlay controls.
 * @param padding The padding the buttons should stay inside of.
 */
@Composable
public fun LightboxOverlay(
    state: LightboxState,
    padding: PaddingValues,
) {
    // The stock controls render in white regardless of the LocalContentColor they inherit.
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        // The side buttons resolve padding to start and end insets themselves, which needs the
        // layout direction. In right-to-left layouts "start" is the right edge.
        val layoutDirection = LocalLayoutDirection.current
        // Every button sits on a faint translucent scrim so it stays legible over bright imagery.
        val buttonColors =
            IconButtonDefaults.iconButtonColors().copy(containerColor = Color(0, 0, 0, 32))
        // Both flags gate the layer, so the HUD stays hidden while the lightbox is closed even if
        // hudVisible is still true.
        AnimatedVisibility(
            visible = state.hudVisible && state.open,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Fills the whole overlay so each button's alignment is relative to the full lightbox
            // area rather than to the other buttons.
            Box(Modifier.fillMaxSize()) {
                // Close (×): top-start.
                IconButton(
                    onClick = state::close,
                    modifier =
                        Modifier
                            .align(Alignment.TopStart)
                            .padding(padding)
                            .padding(start = 4.dp, top = 4.dp),
                    colors = buttonColors,
                ) {
                    CloseIcon()
                }

                // Previous / next: vertically centred, each only when its direction exists.
                if (state.hasPrevious) {
                    // Only the start inset of padding is applied here, not top or bottom, so
                    // uneven vertical padding never pushes the chevron off the vertical centre.
                    // The close button, by contrast, takes the full padding.
                    IconButton(
                        onClick = state::goPrevious,
                        modifier =
                            Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = padding.calculateStartPadding(layoutDirection))
                                .padding(start = 4.dp),
                        colors = buttonColors,
                    ) {
                        PreviousIcon()
                    }
                }
                if (state.hasNext) {
                    // Mirrors the previous button: only the end inset plus 4 dp, keeping it
                    // vertically centred.
                    IconButton(
                        onClick = state::goNext,
                        modifier =
                            Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = padding.calculateEndPadding(layoutDirection))
                                .padding(end = 4.dp),
                        colors = buttonColors,
                    ) {
                        NextIcon()
                    }
                }
            }
        }
    }
}

/** The default lightbox HUD — the stock [LightboxOverlay]. */
public val DefaultLightboxOverlay: @Composable (LightboxState, PaddingValues) -> Unit =
    ::LightboxOverlay
