/*
 * Contract for a LiveData-backed network resource: its value, connection state, retry and manual
 * override.
 */
package com.galnorex.groningen112.utils

import androidx.lifecycle.LiveData

interface NetworkSource<T> {
    val item: LiveData<T>
    val networkState: LiveData<NetworkState>
    fun retryLastFailed()
    fun overrideValue(value: T, force401: Boolean = false)
}
