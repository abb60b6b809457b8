package com.galnorex.groningen112.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Response
import timber.log.Timber

/**
 * Entries younger than this many milliseconds are not reloaded by runIfOutdated.
 */
private const val MAX_AGE = 60_000L

/**
 * A data-source that only refreshes the data from the network after a certain time period has passed, and on error.
 * It contains a LiveData property with a [NetworkState] that reflects the actual current state of the source.
 */
abstract class AbstractNetworkSource<T>(private val scope: CoroutineScope) : NetworkSource<T> {
    private var timestamp: Long? = null

    /**
     * Set before the coroutine starts and cleared once the call returns, so a run() made while a
     * request is in flight returns without starting another.
     */
    private var working = false

    private val _networkState = MutableLiveData(NetworkState.OK)
    override val networkState: LiveData<NetworkState>
        get() = _networkState

    private fun postNetworkState(status: Int?) =
        _networkState.postValue(
            when (status) {
                200 -> NetworkState.OK
                401 -> NetworkState.UNAUTHORIZED
                else -> NetworkState.NO_CONNECTION
            }
        )

    override fun overrideValue(value: T, force401: Boolean) {
        _item.value = value
        if (force401) {
            _networkState.value = NetworkState.UNAUTHORIZED

            // Always update the value, even if the entry was fresh.
            timestamp = null
        } else {
            // A running request keeps showing CONNECTING instead of being replaced by OK.
            if (_networkState.value != NetworkState.CONNECTING) {
                _networkState.value = NetworkState.OK
            }
        }
    }

    override fun retryLastFailed() {
        // Only retry last one if there was an actual error in the last request.
        if (_networkState.value == NetworkState.NO_CONNECTION) {
            run()
        }
    }

    private val _item = MutableLiveData<T>()
    override val item: LiveData<T>
        get() = _item

    /**
     * Loads the item from the network, unless a load is already running.
     * A failed or empty response clears the timestamp, so the next check loads again.
     */
    fun run() {
        if (working) {
            return
        }
        working = true
        scope.launch {
            _networkState.postValue(NetworkState.CONNECTING)
            val response = try {
                call()
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            // Cleared on both the success and the failure path, before any state is posted.
            working = false
            val item = response?.body()
            if (item == null) {
                timestamp = null
            } else {
                timestamp = System.currentTimeMillis()
                postNetworkState(200)
                _item.postValue(item)
                return@launch
            }

            // A thrown exception gives a null code and maps to NO_CONNECTION. A 200 whose body is
            // null also maps to NO_CONNECTION.
            postNetworkState(response?.code())
        }
    }

    /**
     * Run only when the data is older than 60 seconds, or doesn't exist.
     */
    fun runIfOutdated() {
        // For example, data loaded at t=0 is kept at t=59_999 and reloaded at t=60_000. A null
        // timestamp always reloads.
        timestamp?.let { timestamp ->
            if (System.currentTimeMillis() - timestamp < MAX_AGE) {
                return
            }
        }
        run()
    }

    /**
     * Runs the network operation that may or may not be successful and result in a [T].
     */
    abstract suspend fun call(): Response<T>
}
