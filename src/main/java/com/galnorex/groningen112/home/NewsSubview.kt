/*
 * Renders a news feed block from a list of article overviews, plus a shimmering placeholder
 * version shown while articles load. NewsSubview picks the layout from the list size: a large hero
 * card followed by two half-width cards, or a single small row. NewsShimmer builds the same shapes
 * with null overviews. Each item composable treats a null overview as "placeholder": no click
 * handler, gray boxes instead of text, and no image load. When an overview is present, clicking a
 * card goes through onClick, which logs an analytics event and opens the detail screen.
 */
package com.galnorex.groningen112.home

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galnorex.groningen112.Poppins
import com.galnorex.groningen112.webapi.model.ArticleOverview
import com.bumptech.glide.integration.compose.GlideImage
import com.google.firebase.analytics.FirebaseAnalytics
import com.brinemex.htmlcompose.HtmlText
import com.valentinilk.shimmer.shimmer
import java.util.Locale

/**
 * Emits its children straight into the caller's layout without a wrapping container, so the caller
 * decides how they stack.
 */
@Composable
fun ComponentActivity.NewsSubview(
    items: List<ArticleOverview>,
    modifier: Modifier = Modifier,
) {
    // An empty list leaves only a 48dp gap, so the section keeps some height.
    if (items.isEmpty()) {
        Spacer(modifier = Modifier.height(48.dp))
    } else if (items.size > 2) {
        // With three or more items, only the first three are shown: items[0] as the hero card,
        // then items[1] and items[2] side by side. For example, a list of 10 shows indices 0 to 2.
        LargeItem(this, items[0], modifier)

        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) on both halves splits the row's width evenly after the 16dp gap between
            // them.
            HalfItem(this@NewsSubview, items[1], modifier.weight(1f))
            HalfItem(this@NewsSubview, items[2], modifier.weight(1f))
        }

        HorizontalDivider(Modifier.padding(horizontal = 16.dp))
    } else {
        // With one or two items, only items[0] is drawn, as a small row.
        SmallItem(this, items[0], modifier)
        HorizontalDivider(Modifier.padding(horizontal = 16.dp))
    }
}

/**
 * The shimmer modifier on the Column animates every gray placeholder inside it. When plainList is
 * false, the block copies the hero and half-card layout that NewsSubview uses for three or more
 * items.
 */
@Composable
fun ComponentActivity.NewsShimmer(plainList: Boolean, modifier: Modifier = Modifier) {
    Column(modifier = modifier.shimmer()) {
        if (!plainList) {
            LargeItem(this@NewsShimmer, null)

            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                HalfItem(this@NewsShimmer, null, Modifier.weight(1f))
                HalfItem(this@NewsShimmer, null, Modifier.weight(1f))
            }

            HorizontalDivider(Modifier.padding(horizontal = 16.dp))
        }

        // A plain list shows 10 small placeholder rows. The hero layout shows 5 below the cards,
        // so the total stays roughly the same height.
        val count = if (plainList) 10 else 5
        for (i in 0..<count) {
            SmallItem(this@NewsShimmer, null)
            HorizontalDivider(Modifier.padding(horizontal = 16.dp))
        }
    }
}

/**
 * Returns a lambda instead of acting at once, so the analytics call and navigation happen only
 * when the user taps, not on each recomposition.
 */
private fun onClick(activity: ComponentActivity, overview: ArticleOverview): () -> Unit {
    return {
        // The id is logged as a string and the title is logged as given, which is the same string
        // HtmlText renders.
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, overview.id.toString())
            putString(FirebaseAnalytics.Param.ITEM_NAME, overview.title)
        })
        // The detail screen receives the article under the extra key "id" and must read that same
        // key.
        activity.startActivity(Intent(activity, NewsDetailActivity::class.java).apply {
            putExtra("id", overview.id)
        })
    }
}

/**
 * Builds the hero card: a 1.6:1 image with the title and a city pill drawn over its lower part.
 */
@Composable
private fun LargeItem(
    activity: ComponentActivity,
    overview: ArticleOverview?,
    modifier: Modifier = Modifier
) {
    // remember keeps the same interaction source across recompositions. Here it is shared between
    // clickable and the indication modifier further down.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple()

    Column(
        modifier = modifier
            .let {
                if (overview != null) {
                    // The indication is null here, so clickable draws no ripple itself. The Box
                    // below draws it through the shared interactionSource, which keeps the ripple
                    // inside the rounded image area.
                    it.clickable(onClick = onClick(activity, overview), interactionSource = interactionSource, indication = null)
                } else {
                    it
                }
            }
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(10.dp))
    ) {
        Box(Modifier.indication(interactionSource, indication)) {
            val imageModifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.6f)
                .background(Color.LightGray)

            // A missing overview or an empty thumb URL falls back to a light-gray spacer of the
            // same size, so the card height does not change.
            if (overview != null && overview.thumb.isNotEmpty()) {
                GlideImage(
                    model = overview.thumb,
                    contentDescription = null,
                    modifier = imageModifier,
                    contentScale = ContentScale.Crop
                )
            } else {
                Spacer(imageModifier)
            }

            // The gradient and the text are drawn only for a real overview, so the placeholder is
            // just the gray image area.
            overview?.let {
                // A 200dp band fades from transparent to half-opaque black at the bottom. This
                // gives the white title contrast against bright photos.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                        .align(Alignment.BottomCenter)
                        .background(
                            Brush.verticalGradient(
                                0.0f to Color.Transparent,
                                1.0f to Color.Black.copy(0.5f)
                            )
                        )
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 8.dp),
                ) {
                    // HtmlText is used because titles may contain markup. Unlike the smaller
                    // cards, the title here has no line limit.
                    HtmlText(
                        overview.title,
                        style = TextStyle(
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            fontFamily = Poppins
                        )
                    )

                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(5.dp))
                            .background(MaterialTheme.colorScheme.primary)
                            .padding(horizontal = 5.dp)
                    ) {
                        // The city is uppercased using the device's default locale, so casing
                        // rules follow the user's language.
                        Text(
                            overview.city.uppercase(Locale.getDefault()),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 24.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds the half-width card. It is clickable with a ripple only when the overview is not null.
 */
@Composable
private fun HalfItem(
    activity: ComponentActivity,
    overview: ArticleOverview?,
    modifier: Modifier = Modifier
) {
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple()

    Column(modifier = modifier.let {
        if (overview != null) {
            it.clickable(onClick = onClick(activity, overview), interactionSource = interactionSource, indication = indication)
        } else {
            it
        }
    }) {
        // Padding comes before clip, so the bottom 10dp is a gap inside the 16:9 box. For a
        // 160dp-wide card the box is 90dp tall, and the clipped image area is 80dp.
        val imageModifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .padding(bottom = 10.dp)
            .clip(RoundedCornerShape(10.dp))

        if (overview != null && overview.thumb.isNotEmpty()) {
            GlideImage(
                model = overview.thumb,
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
        } else if (overview == null) {
            // The gray fill applies only to placeholders. A real article with no thumb gets a
            // blank space of the same size.
            Spacer(imageModifier.background(Color.LightGray))
        } else {
            Spacer(imageModifier)
        }

        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            if (overview == null) {
                // Converting 14.sp to dp with the current density makes the placeholder bars as
                // tall as one line of 14sp title text, and they track the user's font scale.
                with(LocalDensity.current) {
                    val h = 14.sp.toDp()
                    Box(
                        Modifier
                            .background(Color.LightGray)
                            .fillMaxWidth(0.8f)
                            .height(h)
                    )
                    Box(
                        Modifier
                            .background(Color.LightGray)
                            .fillMaxWidth(0.7f)
                            .height(h)
                    )
                }
            } else {
                // The fixed 48dp height keeps both half cards' city pills level even when the
                // titles have different lengths. Text beyond 3 lines is ellipsized.
                HtmlText(
                    overview.title,
                    modifier = Modifier.height(48.dp),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = Poppins,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }

            // The pill is gray for placeholders and the primary color for real items. It has the
            // same shape and padding in both cases.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(5.dp))
                    .background(if (overview == null) Color.LightGray else MaterialTheme.colorScheme.primary)
                    .padding(horizontal = 5.dp)
            ) {
                if (overview == null) {
                    with(LocalDensity.current) {
                        // 24.sp matches the city text's lineHeight, so the placeholder pill is as
                        // tall as the real one. The 56dp width is fixed.
                        Box(
                            Modifier
                                .height(24.sp.toDp())
                                .width(56.dp)
                        )
                    }
                } else {
                    Text(
                        overview.city.uppercase(Locale.getDefault()),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 24.sp
                    )
                }
            }
        }
    }
}

/**
 * Builds a full-width row with a 114x64dp thumbnail on the left and the title and city stacked on
 * the right.
 */
@Composable
private fun SmallItem(
    activity: ComponentActivity,
    overview: ArticleOverview?,
    modifier: Modifier = Modifier
) {
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple()

    Row(
        modifier = modifier
            .let {
                if (overview != null) {
                    // clickable is applied before the padding, so the whole row, margins included,
                    // responds to taps and shows the ripple.
                    it.clickable(onClick = onClick(activity, overview), interactionSource = interactionSource, indication = indication)
                } else {
                    it
                }
            }
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        val imageModifier = Modifier
            .height(64.dp)
            .width(114.dp)

        // Unlike HalfItem, both the placeholder and an article without a thumb show the gray box
        // here.
        if (overview != null && overview.thumb.isNotEmpty()) {
            GlideImage(
                model = overview.thumb,
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
        } else {
            Spacer(imageModifier
                .background(Color.LightGray)
                .clipToBounds())
        }

        // weight(1f) gives the text column all the width left after the thumbnail, and the 12dp
        // start padding separates the two.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            if (overview == null) {
                with(LocalDensity.current) {
                    // The same sp-to-dp conversion as in HalfItem keeps the placeholder bars at
                    // the height of one line of text.
                    val h = 14.sp.toDp()
                    Box(
                        Modifier
                            .background(Color.LightGray)
                            .fillMaxWidth(0.8f)
                            .height(h)
                    )
                    Box(
                        Modifier
                            .background(Color.LightGray)
                            .fillMaxWidth(0.7f)
                            .height(h)
                    )
                }
            } else {
                // There is no fixed height here, so the row grows with the title up to 4 lines
                // before ellipsizing.
                HtmlText(
                    overview.title,
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = Poppins
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4
                )
            }

            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(5.dp))
                    .background(if (overview == null) Color.LightGray else MaterialTheme.colorScheme.primary)
                    .padding(horizontal = 5.dp)
            ) {
                if (overview == null) {
                    with(LocalDensity.current) {
                        // This placeholder pill matches the real pill's 24sp line height, as in
                        // HalfItem.
                        Box(
                            Modifier
                                .height(24.sp.toDp())
                                .width(56.dp)
                        )
                    }
                } else {
                    Text(
                        text = overview.city.uppercase(Locale.getDefault()),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 24.sp
                    )
                }
            }
        }
    }
}
