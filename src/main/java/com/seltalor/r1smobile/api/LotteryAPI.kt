/*
 * One replaceable shared LotteryAPIImpl, read through a var, a property or a function.
 */
package com.seltalor.r1smobile.api

@get:JvmName("lotteryAPIInstance")
@set:JvmName("lotteryAPIInstance")
internal var LotteryAPI = LotteryAPIImpl()

internal val lotteryAPI get() = LotteryAPI

@JvmName("lotteryAPIFunction")
internal fun getLotteryAPI() = LotteryAPI
