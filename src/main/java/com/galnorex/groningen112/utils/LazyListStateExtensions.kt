/*
 * Scrolls a lazy list just enough to bring one item fully into view.
 */
package com.galnorex.groningen112.utils

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

suspend fun LazyListState.animateNudgeToItem(idx: Int) {
    val itemInfo = layoutInfo.visibleItemsInfo.firstOrNull { it.index == idx }
    if (itemInfo == null) {
        // The item is off-screen, so there are no offsets to measure and the list jumps to it by
        // index.
        animateScrollToItem(idx)
    } else {
        val first = itemInfo.offset - layoutInfo.beforeContentPadding
        // Positive when the item plus end padding overruns the viewport, e.g. offset 900, size
        // 200, padding 0, viewport end 1000 gives 100.
        val last = itemInfo.offset + itemInfo.size + layoutInfo.afterContentPadding - layoutInfo.viewportEndOffset
        if (first < 0) {
            animateScrollBy(first.toFloat())
        } else if (last > 0) {
            animateScrollBy(last.toFloat())
        }
        // if the item is already fully visible, do nothing
    }
}
