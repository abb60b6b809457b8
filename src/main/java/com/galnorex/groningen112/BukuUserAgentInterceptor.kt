/*
 * Rewrites each outgoing OkHttp request so its User-Agent header, replacing any earlier value,
 * holds a fixed app identifier followed by the system http.agent property.
 */
package com.galnorex.groningen112

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Custom User Agent interceptor for Buku
 */
object BukuUserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest: Request = chain.request()
            .newBuilder()
            .header("User-Agent", "com.galnorex.groningen112/60019 (6.0.9; release) " + System.getProperty("http.agent"))
            .build()
        return chain.proceed(newRequest)
    }

}
