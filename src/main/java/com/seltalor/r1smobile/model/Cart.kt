/*
 * Declares three string constants, each a readable payment type label.
 */
package com.seltalor.r1smobile.model

const val PAYMENT_TYPE_NEW_CARD = "New Card"
const val PAYMENT_TYPE_SAVED_CARD = "Saved Card"
const val PAYMENT_TYPE_GOOGLE_PAY = "Google Pay"
