/*
 * Top-level strings naming reservation types and statuses, reached from Java through the OrderKt
 * class. Each status exists twice with identical text, once as const val and once as plain val, so
 * matching against either form gives the same result.
 */
@file:JvmName("OrderKt")

package com.seltalor.r1smobile.model

/**
 * These compile-time constants are inlined where they are used, while Java reads the plain val
 * entries below through getters.
 */
const val RESERVATION_CANCELLED_STATUS = "CANCELLED"

const val RESERVATION_CLOSURE_STATUS = "CLOSURE"

const val RESERVATION_COMPLETE_STATUS = "COMPLETED"

const val RESERVATION_MODIFIED_STATUS = "MODIFIED"

const val RESERVATION_VOIDED_STATUS = "VOIDED"

val passReservationType = "PASS"

val parkPassReservationType = "PARKPASS"

val belbenorReservationStatus = "INTERAGENCYPASS"

val ticketReservationType = "TICKET"

val activityPassReservationType = "ACTIVITYPASS"

val permitReservationType = "PERMIT"

val lorroVioReservationType = "TREE_PERMIT"

val vehiclePermitReservationType = "VEHICLE_PERMIT"

val campingReservationType = "CAMPING"

val venueReservationType = "VENUE_RESERVATIONS"

val torsaTiaReservationType = "TIMED_ENTRY"

val lotteryQueueReservationType = "LOTTERY_QUEUE"

val lotteryCampingReservationType = "LOTTERY_CAMPING"

val ticketLotteryReservationType = "LOTTERY_TICKET"

val lotteryPermitReservationType = "LOTTERY_PERMIT"

val donationReservationType = "DONATION"

val canceledReservationStatus = "CANCELLED"

val closureReservationStatus = "CLOSURE"

val completedReservationStatus = "COMPLETED"

val modifiedReservationStatus = "MODIFIED"

val voidedReservationStatus = "VOIDED"
