package io.github.evdenor.composelightbox

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.Placeholder

/**
 * Same as the overload below, without loading or failure placeholders.
 */
@Composable
public fun LightboxImage(
    photoList: List<PhotoItem>,
    photo: PhotoItem,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    enabled: Boolean = true,
) {
    LightboxImage(photoList, photo, modifier, contentScale, enabled, null, null)
}

/**
 * Drop-in replacement for Glide's [GlideImage] that, on tap, opens this photo in the lightbox,
 * passing the cell's current on-screen bounds as the source rect.
 */
@Composable
public fun LightboxImage(
    photoList: List<PhotoItem>,
    photo: PhotoItem,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    enabled: Boolean = true,
    loading: Placeholder? = null,
    failure: Placeholder? = null,
) {
    val host = LocalLightboxHost.current
    // Read during composition and used later inside the layout callback.
    val layoutDirection = LocalLayoutDirection.current
    // Window bounds of this cell in its CURRENT orientation, re-measured on every layout pass
    // (rotation included), so the captured value is always for the current layout.
    val boundsRef = remember { mutableStateOf(Rect(Offset.Unspecified, Float.NaN)) }

    // The lambda reads boundsRef at tap time, so it sees the latest bounds without being recreated
    // when the layout moves.
    val onClick = remember(host, photo, photoList) {
        {
            // Until the first layout pass the rect is still the NaN placeholder, which is not
            // finite, so a tap that early opens the lightbox with a null source rect.
            host.open(
                photo = photo,
                photoList = photoList,
                sourceRect = boundsRef.value.takeIf { it.isFinite },
            )
        }
    }

    // A photo without a thumbnail loads its full URL in the cell.
    GlideImage(
        model = photo.thumbnail ?: photo.url,
        contentDescription = photo.contentDescription,
        modifier = modifier
            .clickable(enabled = enabled, onClick = onClick)
            .onGloballyPositioned { coordinates ->
                // In RTL, mirror the bounds horizontally within the root width.
                var window = coordinates.boundsInWindow()
                if (layoutDirection == LayoutDirection.Rtl) {
                    val screenWidth = coordinates.findRootCoordinates().size.width.toFloat()
                    // Worked example: with a root width of 1080, bounds left 100 and right 400
                    // become left 680 and right 980.
                    window = window.copy(
                        left = screenWidth - window.right,
                        right = screenWidth - window.left,
                    )
                }
                boundsRef.value = window
            },
        contentScale = contentScale,
        loading = loading,
        failure = failure,
    )
}
