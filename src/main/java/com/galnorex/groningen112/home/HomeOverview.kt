/*
 * Renders the home news feed as a Compose extension on MainActivity. It observes a network
 * source's article list and connection state, then shows an offline view, a loading shimmer or a
 * lazy list, all inside pull-to-refresh. A manual refresh reruns the feed and vm.slices, and an
 * effect keyed on the connection state clears the refreshing flag afterwards. Outside plain mode
 * the first three articles share one header row, the rest follow one per row, and ad banners and
 * sponsor slice images are inserted at fixed article positions.
 */
package com.galnorex.groningen112.home

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.galnorex.groningen112.MainActivity
import com.galnorex.groningen112.utils.AbstractNetworkSource
import com.galnorex.groningen112.utils.ActivateNetworkSource
import com.galnorex.groningen112.utils.AdMobBlock
import com.galnorex.groningen112.utils.NetworkState
import com.galnorex.groningen112.utils.OfflineView
import com.galnorex.groningen112.webapi.model.ArticleOverview
import com.galnorex.groningen112.webapi.model.Slice
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.coroutines.delay

private const val STAGGER_DELAY_MS = 150

@OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class)
@Composable
fun MainActivity.NewsOverview(isShowing: Boolean, flow: AbstractNetworkSource<List<ArticleOverview>>, slices: List<Slice>, padding: PaddingValues, plainList: Boolean, state: LazyListState, ) {
    val articles = flow.item.observeAsState()
    val articleList = articles.value.orEmpty()

    val networkState = flow.networkState.observeAsState()
    ActivateNetworkSource(flow)
    // Appears only when nothing has been received and the state is NO_CONNECTION, so a list
    // already loaded stays visible offline; retry re-triggers the last failed load of this feed,
    // vm.slices and vm.weather together.
    if(articleList.isEmpty() && networkState.value == NetworkState.NO_CONNECTION) {
        OfflineView({
            flow.retryLastFailed()
            vm.slices.retryLastFailed()
            vm.weather.retryLastFailed()
        }, Modifier.fillMaxSize().padding(padding))
    }

    val showLoad = networkState.value == NetworkState.CONNECTING

    val refreshing = remember { mutableStateOf(false) }
    // Wall-clock time of the last manual refresh; 0 means none yet, so the effect below never
    // touches refreshing during ordinary loads.
    val lastRefresh = remember { mutableLongStateOf(0) }
    // Keep the refresh indicator visible for at least one second after a manual refresh
    LaunchedEffect(showLoad) {
        if(!showLoad && lastRefresh.longValue > 0) {
            // Remaining display time: refresh at 10000 and load ending at 10300 gives 700 ms of
            // delay; a load taking 1500 ms gives -500, so the flag clears at once.
            val showUntil = lastRefresh.longValue - System.currentTimeMillis() + 1000
            if(showUntil > 0)
                delay(showUntil)
            refreshing.value = false
        }
    }

    // Both run for 750 ms, moving content from transparent and 24 dp lower to fully visible in
    // place as isShowing turns true, and back when it turns false.
    val alpha = animateFloatAsState(if (isShowing) 1f else 0f, tween(durationMillis = 750), label = "alpha")
    val slideOffset = animateDpAsState(if (isShowing) 0.dp else 24.dp, tween(durationMillis = 750), label = "slideOffset")

    PullToRefreshBox(
        isRefreshing = refreshing.value,
        onRefresh = {
            refreshing.value = true
            lastRefresh.longValue = System.currentTimeMillis()
            flow.run()
            vm.slices.run()
        },
        modifier = Modifier.padding(padding)
    ) {
        // Shimmer only while no value has ever arrived; an empty list from the source renders an
        // empty LazyColumn instead.
        if(articles.value==null && showLoad) {
            NewsShimmer(plainList, Modifier.fillMaxSize().offset(y = slideOffset.value))
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = state, contentPadding = PaddingValues(bottom = 16.dp)) {
                // With fewer than three articles, or in plain mode, every article gets its own
                // row.
                val includeHeader = !plainList && articleList.size>=3
                if(includeHeader) {
                    item {
                        val header = articleList.take(3)
                        NewsSubview(header, Modifier.alpha(alpha.value).offset(y = slideOffset.value))
                    }
                }

                val rest = articleList.drop(if(includeHeader) 3 else 0)
                // Rows are keyed by article id, so ids must be unique within rest or LazyColumn
                // rejects the duplicate key.
                items(rest, key = { it.id }) { article ->
                    NewsSubview(
                        listOf(article), Modifier.alpha(alpha.value).offset(y = slideOffset.value)
                    )

                    // AdMob banners after the 10th and 15th article, sponsor slices after the other fifth ones
                    val index = articleList.indexOf(article)
                    // index is taken from the full list, so header articles count toward the
                    // positions; indexOf matches by equality and returns the first match.
                    if(index==9 || index==14) {
                        AdMobBlock(Modifier.fillMaxWidth().padding(vertical = 16.dp))
                        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                    } else if(index % 5 == 4) {
                        // Index 4 gives slice 0, index 19 gives 19 / 5 - 1 = 2, index 24 gives 3;
                        // indexes 9 and 14 take the ad branch instead.
                        val sliceIndex = if(index == 4) 0 else index / 5 - 1
                        // If the slice list is too short, neither image nor divider is drawn after
                        // that article.
                        slices.getOrNull(sliceIndex)?.let { slice ->
                            GlideImage(
                                model = slice.fileUrl.toString(),
                                contentDescription = null,
                                modifier = Modifier.fillMaxWidth().padding(16.dp).clickable {
                                    // this@NewsOverview is the MainActivity receiver, which starts
                                    // a view intent for the slice link.
                                    this@NewsOverview.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(slice.link.toString())))
                                },
                                contentScale = ContentScale.FillBounds
                            )
                            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                        }
                    }
                }
            }
        }
    }
}
