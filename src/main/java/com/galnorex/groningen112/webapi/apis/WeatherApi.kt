/*
 * Retrofit interface fetching one Weather object from weather/ as a Response.
 */
package com.galnorex.groningen112.webapi.apis

import com.galnorex.groningen112.webapi.model.Weather
import retrofit2.Response
import retrofit2.http.GET

interface WeatherApi {
    @GET("weather/")
    suspend fun getWeather(): Response<Weather>
}
