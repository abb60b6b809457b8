package com.galnorex.groningen112.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galnorex.groningen112.utils.AbstractNetworkSource
import com.galnorex.groningen112.utils.retrofitGet
import com.galnorex.groningen112.webapi.apis.NewsApi
import com.galnorex.groningen112.webapi.model.ArticleDetail

class NewsDetailViewModel : ViewModel() {
	var itemId: Int = 0

	val itemFlow: AbstractNetworkSource<ArticleDetail> =
		retrofitGet(NewsApi::class.java, viewModelScope) { getArticle(itemId) }

	fun retry() {
		itemFlow.retryLastFailed()
	}
}
