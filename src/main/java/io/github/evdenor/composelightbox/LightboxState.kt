package io.github.evdenor.composelightbox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Changing key drops the remembered instance and builds a new one.
 */
@Composable
fun rememberLightboxState(key: Any? = null): LightboxState =
  rememberSaveable(key) { LightboxState() }
