package app.pass3

import app.belbenor.FavoriteItemList

/**
 * Full detail of a pass.
 */
data class PassDetail(
    val title: String,
    val image: Int,
    val reservationNumber: String,
    val passHolderName: String,
    val startDate: String,
    val expiryDate: String,
    val isLifetime: Boolean,
    val physicalDevice: String,
    val physicalSerialNumber: String?,
    val isActive: Boolean,
    val status: String,
    val datasource: FavoriteItemList,
    val lineItems: List<PassLineItem>,
    val total: String,
    val imageUrl: String?,
    val hasPendingActionRequired: Boolean,
    val hasPendingValidations: Boolean,
    val isExpired: Boolean,
    val isInvalidated: Boolean
)
