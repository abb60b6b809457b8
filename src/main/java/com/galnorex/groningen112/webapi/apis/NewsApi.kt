/*
 * Retrofit interface for the news endpoints: one article fetched by id, or a list of overviews
 * filtered by category, each wrapped in a Response so callers check the status themselves.
 */
package com.galnorex.groningen112.webapi.apis

import com.galnorex.groningen112.webapi.model.ArticleDetail
import com.galnorex.groningen112.webapi.model.ArticleOverview
import com.squareup.moshi.Json
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface NewsApi {
    @GET("article/")
    suspend fun getArticle(@Query("id") id: Int): Response<ArticleDetail>

    /**
     * A null category leaves out the query parameter, so the request is sent without a category
     * filter.
     */
    @GET("articles/")
    suspend fun getArticles(@Query("category") category: Category_getArticles? = null): Response<List<ArticleOverview>>

    enum class Category_getArticles(val value: String) {
        @Json(name = "brandweer")
        brandweer("brandweer"),
        @Json(name = "ambulance")
        ambulance("ambulance"),
        @Json(name = "traumaheli")
        traumaheli("traumaheli"),
        @Json(name = "politie")
        politie("politie"),
        @Json(name = "rijkswaterstaat")
        rijkswaterstaat("rijkswaterstaat"),
        @Json(name = "overig")
        overig("overig"),
    }
}
