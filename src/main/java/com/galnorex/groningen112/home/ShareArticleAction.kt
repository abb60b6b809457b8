/*
 * Wraps sharing one article as a no-argument function that hands the post to the activity.
 */
package com.galnorex.groningen112.home

import com.galnorex.groningen112.webapi.model.ArticleDetail

class ShareArticleAction(private val activity: NewsDetailActivity, private val post: ArticleDetail) : () -> Unit {
	override fun invoke() {
		activity.shareArticle(post)
	}
}
