/*
 * Hides the system bars while isHidden is true and lets a swipe reveal them briefly. The bars come
 * back when the flag turns false, when the window changes or when the composable leaves
 * composition.
 */
package io.github.evdenor.composelightbox

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * This shared result serves the case where nothing was hidden, so there is nothing to undo.
 */
private val noop = object : DisposableEffectResult {
    override fun dispose() {
        // no-op
    }
}

@Composable
fun HideSystemUI(isHidden: Boolean) {
    // With no current activity the window is null, and the bars are left alone.
    val window = LocalActivity.current?.window
    DisposableEffect(isHidden, window) {
        if (isHidden && window != null) {
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
            // The reset to the default behavior keeps the swipe-to-reveal mode from outliving this
            // screen.
            onDispose {
                controller.show(WindowInsetsCompat.Type.systemBars())
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
            }
        } else {
            noop
        }
    }
}
