/*
 * Loads one article for a detail screen and strips embedded external content out of article HTML.
 * The view model builds a network source in its own scope whose request lambda reads itemId, and
 * retry re-runs the last failed request. stripExternalContentFromHtml feeds the HTML through a
 * streaming parser and rebuilds tags and escaped text, dropping scripts and Instagram embeds. It
 * also collects embed and link URLs, which sanitizeUrl normalises.
 */
package com.galnorex.groningen112.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galnorex.groningen112.utils.AbstractNetworkSource
import com.galnorex.groningen112.utils.retrofitGet
import com.galnorex.groningen112.webapi.apis.NewsApi
import com.galnorex.groningen112.webapi.model.ArticleDetail
import com.mohamedrejeb.ksoup.html.parser.KsoupHtmlHandler
import com.mohamedrejeb.ksoup.html.parser.KsoupHtmlParser

import java.util.regex.Pattern

class NewsDetailViewModel : ViewModel() {
	/**
	 * The request lambda reads this when it runs, not when the source is built.
	 */
	var itemId: Int = 0

	val itemFlow: AbstractNetworkSource<ArticleDetail> =
		retrofitGet(NewsApi::class.java, viewModelScope) { getArticle(itemId) }

	fun retry() {
		itemFlow.retryLastFailed()
	}
}

/**
 * Group 3 is the post id; the class stops it at '(', '?', '/' or ')'.
 */
private val instagramRegex = "(https?://)?(www\\.)?instagram\\.com/p/([^(?/)]+).*".toPattern(
	Pattern.CASE_INSENSITIVE
)
private val twitterRegex = "(https?://)?(www\\.)?twitter\\.com/([^/]+)/status/([^(?/)]+).*".toPattern(
	Pattern.CASE_INSENSITIVE
)
private val muskRegex = "(https?://)?(www\\.)?x\\.com/([^/]+)/status/([^(?/)]+).*".toPattern(
	Pattern.CASE_INSENSITIVE
)

private fun sanitizeUrl(url: String?): String? {
	if (url == null) return null

	val instagramMatch = instagramRegex.matcher(url).takeIf { it.matches() }
	instagramMatch?.group(3)?.let { return "https://www.instagram.com/p/$it/?hl=nl" }

	// Tweets are normalised to x.com regardless of the host used in the link
	val tweetMatch = twitterRegex.matcher(url).takeIf { it.matches() }
		?: muskRegex.matcher(url).takeIf { it.matches() }
	if (tweetMatch != null) {
		val user = tweetMatch.group(3)
		val status = tweetMatch.group(4)
		if (user != null && status != null) {
			return "https://x.com/$user/status/$status"
		}
	}
	return null
}

/**
 * URLs keep insertion order without duplicates, with the last qualifying href added after the
 * Instagram permalinks.
 */
fun stripExternalContentFromHtml(content: String?): Pair<String, List<String>> {
	if (content.isNullOrBlank()) {
		return "" to emptyList()
	}
	// Nesting depth inside an element whose whole content is dropped
	var depthSkip = 0
	// Nesting depth inside an embedded tweet, whose links are not taken as the inline URL
	var depthIns = 0
	val composition = StringBuilder()
	val externalResources = mutableSetOf<String>()
	var inlineUrl: String? = null
	val parser = KsoupHtmlParser(
		KsoupHtmlHandler.Builder()
			.onOpenTag { name, attrs, _ ->
				if (depthSkip > 0) {
					// Counting nested tags lets the skipped element's own close tag end the skip.
					depthSkip++
				} else {
					if (depthIns > 0) {
						depthIns++
					}
					val encAttrs = attrs
						.map { it.key + "=\"" + it.value.replace("&", "&amp;").replace("\"", "&quot;") + "\"" }
					val insUrl =
						attrs["data-instgrm-permalink"]?.let { sanitizeUrl(it) }
					// Hrefs inside a tweet are ignored, and each later matching href replaces the
					// earlier one.
					val src = attrs["href"]?.takeIf { _ -> depthIns == 0 }?.let { sanitizeUrl(it) }
					if (src != null) {
						inlineUrl = src
					}
					if (name == "blockquote" && insUrl != null) {
						externalResources += insUrl
						++depthSkip
					} else if (name == "script") {
						++depthSkip
					} else {
						if (name == "blockquote" && attrs["class"] == "twitter-tweet") {
							++depthIns
						}
						composition.append("<$name ${encAttrs.joinToString(" ")}>")
					}
				}
			}
			.onCloseTag { name, _ ->
				if (depthSkip > 0) {
					// Reaching zero here also swallows the skipped element's closing tag.
					depthSkip--
				} else {
					if (depthIns > 0) {
						depthIns--
					}
					composition.append("</$name>")
				}
			}
			.onText {
				if (depthSkip == 0) {
					composition.append(it.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				}
			}
			.build()
	)
	// The wrapper tags pass through the handlers, so they appear in the returned HTML.
	parser.write("<html><head><title></title></head><body>$content</body></html>")
	parser.end()
	inlineUrl?.let { externalResources += it }
	return composition.toString() to externalResources.toList()
}
