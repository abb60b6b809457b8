/*
 * Loads the page at url off the main thread, picks out its og:image and og:title meta tags, and
 * stores them in composition state that is remembered per url. The result slot is composed only
 * after a title has been found.
 */
package com.galnorex.groningen112.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galnorex.groningen112.okHttp
import com.mohamedrejeb.ksoup.html.parser.KsoupHtmlHandler
import com.mohamedrejeb.ksoup.html.parser.KsoupHtmlParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.coroutines.executeAsync
import timber.log.Timber

@Composable
fun OpenGraphFetcher(url: String, result: @Composable (OpenGraphData) -> Unit) {
    // The state is keyed on url, so a new url starts from null and never shows the previous page's
    // preview.
    val data = remember(url) { mutableStateOf<OpenGraphData?>(null) }
    LaunchedEffect(key1 = url) {
        val htmlString = withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .url(url)
                    .get()
                    .build()
                okHttp.newCall(request).executeAsync().body.string()
            } catch (e: Exception) {
                Timber.e(e)
                // Any request or read failure is logged and yields null, which ends the effect
                // early and leaves nothing rendered.
                null
            }
        } ?: return@LaunchedEffect

        // Collect the og:image and og:title meta tags from the page
        var ogData = OpenGraphData()
        val handler = KsoupHtmlHandler.Builder()
            .onOpenTag { name, attributes, _ ->
                if (name == "meta" && attributes["property"] == "og:image") {
                    // Each matching tag overwrites the previous value, so if a page has several
                    // og:image tags, the last one wins.
                    ogData = ogData.copy(image = attributes["content"])
                }
                if (name == "meta" && attributes["property"] == "og:title") {
                    ogData = ogData.copy(content = attributes["content"] ?: "")
                }
            }
            .build()
        val parser = KsoupHtmlParser(handler = handler)
        parser.write(htmlString)
        parser.end()

        // A missing or blank og:title discards the whole result, even when an image was found.
        data.value = if (ogData.content.isBlank()) null else ogData
    }

    data.value?.let { result(it) }
}
