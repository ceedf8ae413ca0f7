package com.seltalor.r1smobile.api

/**
 * Module-wide shared instance; being var, any module code can replace it.
 */
internal var LotteryAPI = LotteryAPIImpl()
