package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * Payment card data model for payment processing
 *
 * @property cardBrand The card brand
 * @property expirationMonth Card expiration month
 * @property expirationYear Card expiration year
 * @property holderFirstName Cardholder's first name
 * @property holderLastName Cardholder's last name
 * @property number Card number
 * @property validationCode Card validation code
 */
@KSerializable
data class PRSPaymentCardData(
    @SerialName("card_brand")
    var cardBrand: String? = null,
    
    @SerialName("expiration_month")
    var expirationMonth: Int? = null,
    
    @SerialName("expiration_year")
    var expirationYear: Int? = null,
    
    @SerialName("holder_first_name")
    var holderFirstName: String? = null,
    
    @SerialName("holder_last_name")
    var holderLastName: String? = null,
    
    @SerialName("number")
    var number: String? = null,
    
    @SerialName("validation_code")
    var validationCode: String? = null
) : Serializable
