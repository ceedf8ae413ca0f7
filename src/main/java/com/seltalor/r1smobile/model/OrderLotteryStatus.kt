package com.seltalor.r1smobile.model

/**
 * Lottery status for an order
 */
enum class OrderLotteryStatus {
    /**
     * Declaration order sets ordinal() and compareTo, so reordering these changes both.
     */
    PENDING_ACTION,
    PENDING,
    SUBMITTED,
    SUCCESSFUL,
    OPEN,
    UNSUCCESSFUL,
    LOST,
    DECLINED,
    ACCEPTED
}
