/*
 * Shows one news article as a Compose screen. onCreate reads the article id from the intent, gives
 * it to the view model, and observes the view model's itemFlow network state and item as LiveData.
 * The article's HTML body is split into stripped content and a list of external links, which
 * appear as Open Graph preview cards below the text. Around the body sit an image pager inside a
 * lightbox host, a date and category header, title, author, videos, browser and share buttons, and
 * an ad block. While loading, a shimmer placeholder shows, and with no article and no connection
 * an offline view offers a retry; a top-level rem operator joins two nullable strings.
 */
package com.galnorex.groningen112.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelLazy
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.mandatorySystemGestures
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galnorex.groningen112.Groningen112Theme
import com.galnorex.groningen112.Poppins
import com.galnorex.groningen112.R
import com.galnorex.groningen112.utils.ActivateNetworkSource
import com.galnorex.groningen112.utils.AdMobBlock
import com.galnorex.groningen112.utils.NetworkState
import com.galnorex.groningen112.utils.OfflineView
import com.galnorex.groningen112.utils.OpenGraphFetcher
import com.galnorex.groningen112.utils.YoutubeView
import com.galnorex.groningen112.utils.horizontal
import com.galnorex.groningen112.utils.simpleBoldString
import com.galnorex.groningen112.webapi.model.ArticleDetail
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.brinemex.htmlcompose.HtmlText
import com.valentinilk.shimmer.shimmer
import io.github.evdenor.composelightbox.LightboxHost
import io.github.evdenor.composelightbox.LightboxImage
import io.github.evdenor.composelightbox.PhotoItem
import java.util.Locale
import timber.log.Timber

class NewsDetailActivity : ComponentActivity() {
  /**
   * ViewModelLazy creates the view model on first access, which here is the itemId assignment in
   * onCreate, using store, factory and extras providers bound to this activity.
   */
  private val vm by ViewModelLazy(NewsDetailViewModel::class, ViewModelStoreProvider(this), ViewModelFactoryProvider(this), CreationExtrasProvider(null, this))

  @OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class)
  override fun onCreate(savedInstanceState: Bundle?) {
    // Edge-to-edge drawing puts content behind the system bars, so the Scaffold and the columns
    // below pad themselves with window insets.
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)
    // getIntExtra returns the default 0 when the extra is missing, so 0 counts as "no id" and the
    // activity fails at once instead of loading an item 0.
    val id = intent.getIntExtra("id", 0)
    if (id == 0) throw IllegalArgumentException("missing `id` in intent extras")
    // Set before setContent, so the id is in place when composition first reads vm, and later in
    // the link-error log.
    vm.itemId = id
    setContent {
      // observeAsState yields null until the LiveData emits, which is why every use of article
      // below checks for null or follows such a check.
      val netState by vm.itemFlow.networkState.observeAsState()
      val article by vm.itemFlow.item.observeAsState()
      val scroll = rememberScrollState()
      ActivateNetworkSource(vm.itemFlow)
      // External links are taken out of the article body and shown as preview cards below it
      val (strippedContent, externalLinks) = remember(article) { stripExternalContentFromHtml(article?.text) }
      Groningen112Theme {
        LightboxHost {
          // Gesture areas and display cutout are joined. The top bar takes only the horizontal and
          // top sides, while the Scaffold gets the full set, so its content padding also carries
          // the bottom inset.
          val contentPadding = WindowInsets.mandatorySystemGestures.union(WindowInsets.displayCutout)
          Scaffold(
            topBar = {
              TopAppBar(
                title = ComposableSingletonsNewsDetailActivity.emptyTitle,
                windowInsets = contentPadding.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top),
                actions = {
                  TextButton(onClick = ::finish, content = ComposableSingletonsNewsDetailActivity.backIcon)
                  Spacer(Modifier.weight(1f))
                  if (article?.permalinkurl != null) {
                    // article is non-null here because the permalink check above read through it.
                    // The !! is needed because a delegated state property cannot be smart-cast.
                    TextButton(onClick = ShareArticleAction(this@NewsDetailActivity, article!!), content = ComposableSingletonsNewsDetailActivity.shareIcon)
                  }
                })
            },
            contentWindowInsets = contentPadding,
          ) { contentPadding ->
            Box(contentAlignment = Alignment.TopStart) {
              // The whole page scrolls as one column. Only top and bottom insets are applied here;
              // horizontal insets are added per section so the image pager can span the full
              // width.
              Column(
                Modifier
                  .fillMaxSize()
                  .verticalScroll(scroll)
                  .padding(top = contentPadding.calculateTopPadding(), bottom = contentPadding.calculateBottomPadding()),
                horizontalAlignment = Alignment.CenterHorizontally
              ) {
                if (article != null) {
                  // Each image is paired with the thumbnail at the same index. With 3 images and 2
                  // thumbs, the third PhotoItem gets a null thumb via getOrNull, and a null images
                  // list gives an empty pager. Keyed on article, so the list is rebuilt only when
                  // a new article arrives.
                  val items = remember(article) { article!!.images.orEmpty().mapIndexed { idx, img -> PhotoItem(img, null, article!!.thumbs?.getOrNull(idx)) } }
                  // pageCount is read through a lambda, so the pager follows items.size. With no
                  // images it has zero pages.
                  val pager = rememberPagerState(pageCount = { items.size })
                  Box {
                    HorizontalPager(pager, modifier = Modifier.widthIn(max = 840.dp)) { page ->
                      LightboxImage(items, items[page], contentScale = ContentScale.Crop,
                        modifier = Modifier
                          .fillMaxWidth()
                          .aspectRatio(1.6f))
                    }
                    // The badge appears only with two or more images and shows the count beyond
                    // the first, e.g. 5 images give "+4".
                    if (pager.pageCount > 1) {
                      // Page count badge fades out while swiping away from the first image
                      val pageIndicatorAlpha by remember { derivedStateOf { if (pager.currentPage == 0) (0.5f - pager.currentPageOffsetFraction).coerceAtLeast(0f) * 3 else 0f } }
                      // Opacity is pageIndicatorAlpha times 0.6. Resting on page 0 (offset 0)
                      // gives 0.5*3*0.6 = 0.9, offset 0.2 gives 0.3*3*0.6 = 0.54, and from offset
                      // 0.5 on, or on any later page, it is 0. Cutout padding keeps the badge
                      // clear of a side notch.
                      Box(
                        Modifier
                          .windowInsetsPadding(WindowInsets.displayCutout.only(WindowInsetsSides.Horizontal))
                          .alpha(pageIndicatorAlpha * 0.6f)
                          .align(Alignment.BottomEnd)
                          .padding(16.dp)
                          .clip(RoundedCornerShape(4.dp))
                          .background(Color.White)
                          .padding(horizontal = 8.dp, vertical = 4.dp)
                      ) { Text("+${pager.pageCount - 1}", fontWeight = FontWeight.SemiBold, color = Color.Black) }
                    }
                  }
                  if (article!!.thumbs.isNullOrEmpty()) Spacer(Modifier.height(8.dp))
                  // Side padding is applied before the 840dp cap, and inset padding after it, so
                  // the insets sit inside the capped width.
                  Column(
                    Modifier
                      .padding(start = 16.dp, end = 16.dp, top = 24.dp)
                      .widthIn(max = 840.dp)
                      .padding(contentPadding.horizontal()),
                    horizontalAlignment = Alignment.Start
                  ) {
                    Row(Modifier.padding(bottom = 16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                      Column(horizontalAlignment = Alignment.Start) {
                        // One half-transparent colour is shared by the header text and the dot
                        // separators, so they match.
                        val c = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
                        ProvideTextStyle(value = TextStyle(color = c, fontSize = 13.sp, fontWeight = FontWeight.Bold)) {
                          FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text(article!!.date.uppercase(Locale.getDefault()))
                            // Every category is preceded by a 4dp dot, which places a dot between
                            // the date and the first category and between each later pair. FlowRow
                            // wraps the row when it gets too wide.
                            for (cat in article!!.category) {
                              Spacer(
                                Modifier
                                  .size(4.dp)
                                  .background(c)
                                  .align(Alignment.CenterVertically)
                              )
                              Text(cat.uppercase(Locale.getDefault()))
                            }
                          }
                        }
                        // The title also goes through HtmlText, so it is rendered as HTML just
                        // like the body.
                        HtmlText(
                          text = article!!.title,
                          style = TextStyle(color = MaterialTheme.colorScheme.onSurface, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = Poppins),
                          modifier = Modifier.padding(vertical = 10.dp)
                        )
                        // The author line is skipped when the author is null, empty or whitespace.
                        if (!article!!.author.isNullOrBlank())
                          Text(simpleBoldString(stringResource(R.string.news_author, article!!.author)), fontSize = 14.sp)
                      }
                    }
                    // The body uses strippedContent rather than article.text, so the links taken
                    // out appear only as cards further down.
                    HtmlText(
                      strippedContent,
                      style = TextStyle(color = MaterialTheme.colorScheme.onSurface, fontSize = 15.sp, fontFamily = Poppins, lineHeight = 22.sp),
                      URLSpanStyle = SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline),
                      linkClicked = remember(this@NewsDetailActivity) {
                        { url: String ->
                          try {
                            // The lambda is remembered per activity, so it keeps its identity
                            // across recompositions. A URL that no installed app can open throws
                            // here; the exception is logged with the item id, and the tap does
                            // nothing.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                          } catch (e: Exception) {
                            Timber.e(e, "Post %d has invalid url %s", vm.itemId, url)
                          }
                        }
                      }
                    )
                    // videos may be null, in which case no player is shown. Each entry is passed
                    // to YoutubeView as its string form.
                    article!!.videos?.forEach { video ->
                      YoutubeView(video.toString(), Modifier.padding(top = 24.dp))
                    }
                    for (url in externalLinks) {
                      // One fetcher per extracted link. The card is built in the fetcher's content
                      // lambda from the og result, and tapping it opens the link itself.
                      OpenGraphFetcher(url) { og ->
                        OutlinedCard(onClick = {
                          startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)))
                        }) {
                          Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
                            Text(og.content, style = TextStyle(color = MaterialTheme.colorScheme.onSurface, fontSize = 15.sp, fontFamily = Poppins, lineHeight = 22.sp))
                            // The preview image is shown only when the og data has one, stretched
                            // to full width with its height following the image.
                            og.image?.let { GlideImage(it, contentDescription = null, contentScale = ContentScale.FillWidth, modifier = Modifier
                              .fillMaxWidth()
                              .padding(top = 16.dp)) }
                          }
                        }
                      }
                    }

                    // Opens the article's permalink through ACTION_VIEW, which lets any app that
                    // handles the URL open it.
                    OutlinedButton(
                      onClick = { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(article!!.permalinkurl.toString()))) },
                      modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp),
                      shape = ShapeDefaults.Small,
                      content = ComposableSingletonsNewsDetailActivity.openInBrowserLabel
                    )
                    // Unlike the top-bar share action, this button appears for every loaded
                    // article, whether or not it has a permalink.
                    OutlinedButton(onClick = ShareArticleAction(this@NewsDetailActivity, article!!), modifier = Modifier.fillMaxWidth(), shape = ShapeDefaults.Small, content = ComposableSingletonsNewsDetailActivity.shareLabel)
                  }
                  // The ad sits inside the article branch, so it is shown only once an article has
                  // loaded.
                  AdMobBlock(Modifier.fillMaxWidth().padding(top = 24.dp))
                }

                // The shimmer depends only on the network state, so during a reload it appears
                // below an article that is already shown.
                if (netState == NetworkState.CONNECTING) {
                  Box(Modifier.shimmer().background(Color.LightGray).fillMaxWidth().aspectRatio(1.6f))
                } else if (article == null && netState == NetworkState.NO_CONNECTION) {
                  Spacer(Modifier.height(32.dp))
                  // Reached only with no article and NO_CONNECTION; the retry button calls
                  // vm.retry.
                  OfflineView({ vm.retry() }, Modifier.fillMaxSize())
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Opens a system chooser with a plain-text ACTION_SEND. The text is the permalink and the title
   * is the article title; with a null article both extras are null.
   */
  fun shareArticle(article: ArticleDetail?) {
    startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
      putExtra(Intent.EXTRA_TEXT, article?.permalinkurl?.toString())
      putExtra(Intent.EXTRA_TITLE, article?.title)
      type = "text/plain"
    }, null))
  }
}

/**
 * Joins with a single space only when both sides are non-empty. For example, "a" % "b" gives "a
 * b", null % "b" gives "b", "a" % "" gives "a", and null % null gives "".
 */
infix operator fun String?.rem(other: String?) =
  if (this.isNullOrEmpty()) other.orEmpty() else if (other.isNullOrEmpty()) this.orEmpty() else "$this $other"
