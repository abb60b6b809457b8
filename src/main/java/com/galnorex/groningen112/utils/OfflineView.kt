/*
 * Shows an offline notice: a no-connection icon, a title and, only when a callback is given, a
 * retry button, stacked and centered in a box sized by the caller's modifier.
 */
package com.galnorex.groningen112.utils

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.galnorex.groningen112.R

@Composable
fun OfflineView(onRetry: (() -> Unit)?, modifier: Modifier = Modifier) {
    Box(modifier) {
        // Content looks centered on screen only if the caller's modifier gives the Box that room,
        // such as fillMaxSize.
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null description marks the icon decorative, so screen readers announce only the
            // title.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_no_connection),
                contentDescription = null
            )
            Text(stringResource(R.string.offline_title), modifier = Modifier.padding(bottom = 16.dp))
            // The retry button is only shown when a retry action is supplied
            onRetry?.let {
                Button(
                    onClick = onRetry
                ) {
                    Text(text = stringResource(R.string.retry))
                }
            }
        }
    }
}
