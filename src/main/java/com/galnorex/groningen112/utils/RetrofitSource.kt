/*
 * Connects Retrofit service calls to AbstractNetworkSource and to Compose. retrofitGet wraps a
 * service method as a source, mapSuccess reshapes successful responses, and ActivateNetworkSource
 * starts a source from a composable.
 */
package com.galnorex.groningen112.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.galnorex.groningen112.retrofit
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

fun <T, R> retrofitGet(type: Class<T>, scope: CoroutineScope, func: suspend T.() -> Response<R>) = object : AbstractNetworkSource<R>(scope) {
    // A fresh service instance is created from the interface on every call.
    override suspend fun call(): Response<R> = retrofit.create(type).run { func() }
}

/**
 * Failures keep their error body and raw response; success assumes a non-null body.
 */
fun <TIn, TOut> Response<TIn>.mapSuccess(func: (TIn) -> TOut): Response<TOut> = if (!isSuccessful) Response.error(errorBody()!!, raw()) else Response.success(func(body()!!), raw())

@Composable
fun <T> ActivateNetworkSource(source: AbstractNetworkSource<T>) {
    val item by source.item.observeAsState()
    val networkState by source.networkState.observeAsState()
    LaunchedEffect(key1 = item, key2 = networkState) {
        // The effect re-runs whenever item or networkState changes, but the source only runs while
        // no item is loaded and the state is OK.
        if (item == null && networkState == NetworkState.OK) {
             source.run()
        }
    }
}
