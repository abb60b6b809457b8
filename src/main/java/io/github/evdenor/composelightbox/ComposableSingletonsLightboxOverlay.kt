/*
 * Holds three composable lambdas that draw the lightbox's close, previous and next icons from
 * vector drawables, with descriptions taken from string resources. Each lambda is created once,
 * when the object is initialized, so the same instance can be passed as a default icon slot
 * instead of building a new lambda on every composition.
 */
package io.github.evdenor.composelightbox

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

/**
 * Composable singletons for LightboxOverlay default icons.
 */
internal object ComposableSingletonsLightboxOverlay {
    /**
     * Size is applied before padding, so the close glyph is drawn within 36dp of its 48dp box,
     * while the arrow icons fill the whole 48dp.
     */
    internal val closeIcon = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.close),
            contentDescription = stringResource(R.string.close),
            modifier = Modifier
                .size(48.dp)
                .padding(6.dp)
        )
    }

    internal val previousIcon = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.backward),
            contentDescription = stringResource(R.string.previous),
            modifier = Modifier.size(48.dp)
        )
    }

    internal val nextIcon = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.forward),
            contentDescription = stringResource(R.string.next),
            modifier = Modifier.size(48.dp)
        )
    }
}
