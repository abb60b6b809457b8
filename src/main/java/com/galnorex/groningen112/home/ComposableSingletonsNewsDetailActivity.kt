/*
 * Holds fixed composable lambdas for the news detail screen: an empty title, back and share icons,
 * and labels for opening in a browser and sharing. Because they are vals on an object, each lambda
 * is created once and the same instance is passed on every use.
 */
package com.galnorex.groningen112.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.galnorex.groningen112.R

/**
 * Shared composable lambdas used by the news detail screen.
 */
internal object ComposableSingletonsNewsDetailActivity {
    /**
     * Renders nothing, for a slot that needs content but should stay blank.
     */
    val emptyTitle: @Composable () -> Unit = {
    }
    /**
     * The RowScope receiver means this can only be called from a Row-scoped slot.
     */
    val backIcon: @Composable RowScope.() -> Unit = {
		Icon(ImageVector.vectorResource(R.drawable.ic_back), stringResource(R.string.back))
	}
    val shareIcon: @Composable RowScope.() -> Unit = {
		Icon(ImageVector.vectorResource(R.drawable.ic_share), stringResource(R.string.share))
	}
    val openInBrowserLabel: @Composable RowScope.() -> Unit = {
		Text(stringResource(R.string.news_open_browser))
	}
    val shareLabel: @Composable RowScope.() -> Unit = {
		Row(Modifier, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
		Text(stringResource(R.string.news_share))
		// The description is null because the text beside the icon already names the action.
		Icon(ImageVector.vectorResource(R.drawable.ic_share), null)
		}
	}
}
