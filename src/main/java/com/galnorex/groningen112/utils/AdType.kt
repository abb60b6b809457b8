/*
 * The ad formats that AdMobView maps to a size and unit ID.
 */
package com.galnorex.groningen112.utils

enum class AdType {
    Banner,
    Block
}
