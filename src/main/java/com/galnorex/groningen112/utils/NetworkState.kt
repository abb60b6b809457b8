package com.galnorex.groningen112.utils

/**
 * The state of the view's connection.
 * The priorities can be used to determine which state's or source's data is preferred.
 */
enum class NetworkState(val priority: Int) {
    /**
     * Priorities rise in declaration order, from OK at 0 to UNAUTHORIZED at 3.
     */
    OK(0),
    CONNECTING(1),
    NO_CONNECTION(2),
    UNAUTHORIZED(3),
}
