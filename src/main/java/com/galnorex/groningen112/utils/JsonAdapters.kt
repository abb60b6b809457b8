/*
 * Runs a block, logging any Exception and returning null instead.
 */
package com.galnorex.groningen112.utils

import timber.log.Timber

fun <T> tryOrNull(func: () -> T): T? {
    try {
        return func()
    } catch (e: Exception) {
        Timber.e(e)
        return null
    }
}
