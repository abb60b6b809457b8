/*
 * Builds the home screen's remote data: one article request per news category, plus slice and
 * weather requests, each made through retrofitGet and tied to viewModelScope. Property
 * initializers run in declaration order, so allCategories must stay above allFlows, which reads it
 * during construction.
 */
package com.galnorex.groningen112

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galnorex.groningen112.utils.mapSuccess
import com.galnorex.groningen112.utils.retrofitGet
import com.galnorex.groningen112.webapi.apis.NewsApi
import com.galnorex.groningen112.webapi.apis.SlicesApi
import com.galnorex.groningen112.webapi.apis.WeatherApi

class MainViewModel : ViewModel() {

    /**
     * A linked map keeps insertion order, so the null main category stays first.
     */
    val allCategories = linkedMapOf(
        null to R.string.cat_main,
        NewsApi.Category_getArticles.brandweer to R.string.cat_brandweer,
        NewsApi.Category_getArticles.ambulance to R.string.cat_ambulance,
        NewsApi.Category_getArticles.traumaheli to R.string.cat_traumaheli,
        NewsApi.Category_getArticles.politie to R.string.cat_politie,
        NewsApi.Category_getArticles.rijkswaterstaat to R.string.cat_rijkswaterstaat,
        NewsApi.Category_getArticles.overig to R.string.cat_overig
    )

    /**
     * The resulting list follows the map's order, so index 0 is the null-category request and
     * index 6 is overig.
     */
    val allFlows = allCategories.map { (category, _) ->
        retrofitGet(NewsApi::class.java, viewModelScope) {
            getArticles(category)
        }
    }

    val slices = retrofitGet(SlicesApi::class.java, viewModelScope) {
        getSlices().mapSuccess {
            // The slice list is put in random order inside the mapSuccess call.
            it.shuffled()
        }
    }

    val weather = retrofitGet(WeatherApi::class.java, viewModelScope) {
        getWeather()
    }
}
