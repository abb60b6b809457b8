package com.galnorex.groningen112

import com.galnorex.groningen112.utils.JavaNetURIAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The system property groningen112.api points the app at another server, such as a stand-in on
 * this machine; without it the app talks to Constants.API_ROOT.
 */
const val API_ROOT_PROPERTY = "groningen112.api"

val okHttp: OkHttpClient = OkHttpClient.Builder()
    .addInterceptor(BukuUserAgentInterceptor)
    .build()

val retrofit: Retrofit = Retrofit.Builder()
    .baseUrl(System.getProperty(API_ROOT_PROPERTY) ?: Constants.API_ROOT)
    .client(okHttp)
    .addConverterFactory(
        MoshiConverterFactory.create(
            Moshi.Builder().add(JavaNetURIAdapter).add(KotlinJsonAdapterFactory()).build()
        )
    )
    .build()
