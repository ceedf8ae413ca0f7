package com.seltalor.r1smobile.ui.lottery

/** What the lottery detail screen asks of its activity after a result. */
sealed class LotteryResultEvent {
    /** The user must create an account first: the screen closes. */
    data object RequestCreateAccount : LotteryResultEvent()
}
