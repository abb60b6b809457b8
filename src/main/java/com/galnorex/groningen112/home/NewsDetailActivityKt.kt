@file:JvmName("NewsDetailActivityKt")

package com.galnorex.groningen112.home

infix operator fun String?.rem(other: String?) =
	if (this.isNullOrEmpty()) other.orEmpty() else if (other.isNullOrEmpty()) this.orEmpty() else "$this $other"
