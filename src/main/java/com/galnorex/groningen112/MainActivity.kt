/*
 * Builds the main screen: a top bar with a Tips toggle, the header logo and a weather chip, a
 * scrollable row of category tabs, and below it either a pager of per-category news lists or the
 * tips view, with a banner ad at the bottom. MainViewModel supplies the categories, their flows,
 * slices and weather; the tab row and pager are kept in step in both directions, and each page
 * keeps its own saved list position. On resume it refreshes data and, once per process, shows the
 * consent form before asking for notification permission. Small PaddingValues and WindowInsets
 * helpers follow.
 */
package com.galnorex.groningen112

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.lifecycleScope
import com.galnorex.groningen112.home.NewsOverview
import com.galnorex.groningen112.home.rem
import com.galnorex.groningen112.tips.TipsView
import com.galnorex.groningen112.utils.AdMobBanner
import com.galnorex.groningen112.utils.animateNudgeToItem
import com.galnorex.groningen112.utils.plus
import com.galnorex.groningen112.utils.showConsentForm
import com.google.android.ump.UserMessagingPlatform
import com.onesignal.OneSignal
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    /**
     * Home shows the category pager and Tips the tips view; currentTab starts at Home and survives
     * recreation through rememberSaveable.
     */
    enum class Tab {
        Home, Tips
    }
    /**
     * Obtained through viewModels, so the same instance outlives configuration changes and is
     * shared by onResume and the composition.
     */
    val vm : MainViewModel by viewModels()
    override fun onResume() {
        super.onResume()

        // Called on every resume, so returning to the app gives both sources a chance to refresh;
        // whether they do is decided inside runIfOutdated.
        vm.slices.runIfOutdated()
        vm.weather.runIfOutdated()

        // The flag is set before launching so a second resume while the coroutine is still
        // suspended cannot start another prompt; because it lives on the application, the prompt
        // happens at most once per process, not once per activity.
        if (!Groningen112Application.instance.hasRequestedNotifications) {
            Groningen112Application.instance.hasRequestedNotifications = true
            lifecycleScope.launch {
                // The permission request only runs after showConsentForm returns in this
                // coroutine, so the consent form always comes first.
                UserMessagingPlatform.getConsentInformation(this@MainActivity).showConsentForm(this@MainActivity)
                OneSignal.Notifications.requestPermission(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Read once; the pager page count, the initial list states and the saver's restore all
        // rely on this size, and restore expects exactly two saved ints per category.
        val categoryCount = vm.allCategories.size
        setContent {
            val currentTab = rememberSaveable { mutableStateOf(Tab.Home) }
            val scope = rememberCoroutineScope()
            // Saves each list state as a pair of (first visible index, scroll offset)
            val stateSaver = listSaver<List<LazyListState>, Any>(
                save = { states -> states.flatMap { listOf(it.firstVisibleItemIndex, it.firstVisibleItemScrollOffset) } },
                restore = { list ->
                    List(categoryCount) { LazyListState(
                        firstVisibleItemIndex = list[it * 2] as Int,
                        firstVisibleItemScrollOffset = list[it * 2 + 1] as Int,
                    ) }
                }
            )
            // One list state per category, indexed by pager page, so each page keeps its scroll
            // position while paging away and across activity recreation.
            val listStates = rememberSaveable(saver = stateSaver) {
                List(categoryCount) { LazyListState() }
            }
            val tabRowState = rememberLazyListState()
            // The page count comes from categoryCount, so a page index and a category index are
            // the same number throughout.
            val pagerState = rememberPagerState { categoryCount }
            val weather = vm.weather.item.observeAsState()
            val slices = vm.slices.item.observeAsState(listOf())
            val tipsScrollState = rememberScrollState()
            val snackbarHostState = remember { SnackbarHostState() }

            // Keyed on the current page, so any page change, whether by swipe or by tab tap,
            // re-runs the nudge that brings the matching tab into view.
            LaunchedEffect(pagerState.currentPage) {
                tabRowState.animateNudgeToItem(pagerState.currentPage)
            }

            Groningen112Theme {
                Box(contentAlignment = Alignment.TopStart) {
                    Scaffold(
                        topBar = {
                            val safePadding = WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal).asPaddingValues()
                            Column(
                                modifier = Modifier
                                    .systemGestureExclusion()
                                    .background(MaterialTheme.colorScheme.background),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // With edge-to-edge enabled the content starts under the status
                                // bar, so this spacer pushes the header down by the bar's height.
                                Spacer(Modifier.windowInsetsTopHeight(WindowInsets.systemBars).fillMaxWidth())
                                // The width is capped at 840dp and centered by the column, so on
                                // wide screens the header lines up with the content box, which is
                                // capped the same way.
                                Row(modifier = Modifier.widthIn(max = 840.dp).fillMaxWidth().padding(horizontal = 16.dp).padding(safePadding).padding(top = 8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                                    // The weather chip and its placeholder share this width, so
                                    // with SpaceBetween the logo stays in the same spot whether or
                                    // not weather has loaded.
                                    val weatherWidth = 56.dp
                                    val tipsSelected = currentTab.value == Tab.Tips
                                    val tipsColor = if (tipsSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface.copy(0.5f)
                                    // Tapping Tips toggles: from any category it opens Tips, and
                                    // from Tips it returns to Home at the pager's current page.
                                    TextButton(onClick = { currentTab.value = if (currentTab.value != Tab.Tips) Tab.Tips else Tab.Home }, modifier = Modifier.offset(y = (-8).dp)) {
                                        Text(text = stringResource(R.string.tips), color = tipsColor, fontWeight = FontWeight.SemiBold)
                                    }
                                    Image(
                                        imageVector = ImageVector.vectorResource(R.drawable.header_logo),
                                        contentDescription = stringResource(R.string.app_name),
                                        modifier = Modifier
                                            .width(180.dp)
                                            .padding(top = 4.dp)
                                    )
                                    weather.value.let {
                                        if (it == null) Spacer(Modifier.width(weatherWidth)) else {
                                            Box(modifier = Modifier
                                                .width(weatherWidth)
                                                .clip(RoundedCornerShape(5.dp))
                                                .background(
                                                    MaterialTheme.colorScheme.onSurface.copy(
                                                        alpha = 0.05f
                                                    )
                                                )
                                                .padding(vertical = 4.dp), contentAlignment = Alignment.Center
                                            ) {
                                                Text(it.temp rem "°C")
                                            }
                                        }
                                    }
                                }
                                // Drawn 16dp higher so the tab row tucks up under the header row;
                                // its content padding adds the horizontal safe insets to 16dp per
                                // side, so tabs rest inside the safe area but can scroll through
                                // it.
                                LazyRow(modifier = Modifier.offset(y = (-16).dp), state = tabRowState, contentPadding = safePadding + PaddingValues(horizontal = 16.dp)) {
                                    // Each category becomes one tab keyed by its position;
                                    // category.value is used as the string resource id of the
                                    // label.
                                    vm.allCategories.onEachIndexed { index, category ->
                                        item(key = index) {
                                            // While Tips is open no tab counts as selected, so
                                            // none gets the primary color or the underline.
                                            val selected = currentTab.value == Tab.Home && pagerState.currentPage == index
                                            val color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface.copy(0.5f)
                                            // Tapping the already selected tab scrolls that page's
                                            // list back to the top; any other tap switches to Home
                                            // and jumps to the page without animation, which in
                                            // turn triggers the tab-row nudge above. getOrNull
                                            // skips a page that has no list state.
                                            TextButton(onClick = { scope.launch {
                                                if (currentTab.value == Tab.Home && pagerState.currentPage == index) {
                                                    listStates.getOrNull(pagerState.currentPage)?.animateScrollToItem(0)
                                                } else {
                                                    currentTab.value = Tab.Home
                                                    pagerState.scrollToPage(index)
                                                }
                                            } }, shape = RectangleShape, modifier = Modifier.drawBehind {
                                                // Underline beneath the selected category
                                                if (selected) {
                                                    // The underline is inset 12dp from each side with a
                                                    // 2dp stroke, and y sits half a stroke above the
                                                    // bottom so the whole stroke stays inside the
                                                    // button. At density 2 on a button 100px wide and
                                                    // 80px tall: x = 24, stroke 4, y = 78, line from 24
                                                    // to 76.
                                                    val x = 12.dp.toPx()
                                                    val width = 2.dp.toPx()
                                                    val y = size.height - width / 2
                                                    drawLine(
                                                        color = color,
                                                        start = Offset(x, y),
                                                        end = Offset(size.width - x, y),
                                                        strokeWidth = width
                                                    )
                                                }
                                            }) {
                                                // The 16dp top padding balances the row's upward
                                                // 16dp offset, so the text sits where it would
                                                // without the offset while the button reaches up
                                                // into the gap.
                                                Text(text = stringResource(category.value), modifier = Modifier.padding(top = 16.dp), color = color, fontWeight = FontWeight.SemiBold)
                                            }
                                        }
                                    }
                                }
                            }
                        },
                        snackbarHost = {
                            SnackbarHost(snackbarHostState)
                        },
                        bottomBar = {
                            AdMobBanner()
                        }
                    ) {
                        // The outer box spans the full width so that the inner box, capped at
                        // 840dp, can be centered like the header.
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                            Box(modifier = Modifier
                                .widthIn(max = 840.dp)
                                .align(Alignment.TopCenter)) {
                                when (currentTab.value) {
                                    Tab.Home -> {
                                        // One page per category; allFlows and listStates are both
                                        // indexed by the page number, and tab != 0 is true for
                                        // every page except the first. The Scaffold padding is
                                        // passed through as it.
                                        HorizontalPager(state = pagerState) { tab ->
                                            NewsOverview(true, vm.allFlows[tab], slices.value, it, tab != 0, listStates[tab])
                                        }
                                    }
                                    Tab.Tips -> {
                                        // tipsScrollState is remembered outside the when, so the
                                        // tips scroll position survives switching to Home and
                                        // back.
                                        TipsView(it, tipsScrollState)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Walks the map's entries in insertion order, passing a running index that starts at 0; because
 * the function is inline, the block may return from the calling function.
 */
inline fun <K, V> LinkedHashMap<K, V>.forEachIndexed(block: (index: Int, item: Map.Entry<K, V>) -> Unit) {
    var index = 0
    for (entry in entries) {
        block(index, entry)
        index++
    }
}

/**
 * Returns a view of these paddings with the top forced to 0dp; the other sides are read from the
 * receiver on every call rather than copied.
 */
fun PaddingValues.consumeTop(): PaddingValues {
    val base = this
    return object : PaddingValues {
        override fun calculateTopPadding(): Dp {
            return 0.dp
        }

        override fun calculateBottomPadding(): Dp {
            return base.calculateBottomPadding()
        }

        override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
            return base.calculateLeftPadding(layoutDirection)
        }

        override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
            return base.calculateRightPadding(layoutDirection)
        }
    }
}

/**
 * Mirror of consumeTop: the bottom is forced to 0dp, and the other sides are read from the
 * receiver on each call.
 */
fun PaddingValues.consumeBottom(): PaddingValues {
    val base = this
    return object : PaddingValues {
        override fun calculateTopPadding(): Dp {
            return base.calculateTopPadding()
        }

        override fun calculateBottomPadding(): Dp {
            return 0.dp
        }

        override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
            return base.calculateLeftPadding(layoutDirection)
        }

        override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
            return base.calculateRightPadding(layoutDirection)
        }
    }
}

/**
 * Item colors that override only the selection indicator, set to primary at 10% alpha; every other
 * color keeps the Material 3 default.
 */
@Composable
fun navBarItemFixedColors(): NavigationBarItemColors = NavigationBarItemDefaults.colors(
    indicatorColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.1F),
)

/**
 * Adapts PaddingValues to WindowInsets by converting each side from dp to pixels as dp times
 * density, truncated toward zero; for example, 10.5dp at density 2.75 gives 28.875, which becomes
 * 28px. Left and right follow the given layout direction.
 */
fun WindowInsets.Companion.from(paddingValues: PaddingValues): WindowInsets = object : WindowInsets {
    override fun getBottom(density: Density): Int {
        return (paddingValues.calculateBottomPadding() * density.density).value.toInt()
    }

    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int {
        return (paddingValues.calculateLeftPadding(layoutDirection) * density.density).value.toInt()
    }

    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int {
        return (paddingValues.calculateRightPadding(layoutDirection) * density.density).value.toInt()
    }

    override fun getTop(density: Density): Int {
        return (paddingValues.calculateTopPadding() * density.density).value.toInt()
    }
}
