package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.DoubleDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model class used to pass around a RateTemplate object.
 */
@Serializable
data class RateTemplate(
    @SerialName("template_id") var templateId: String? = null,
    @SerialName("template_name") var templateName: String? = null,
    @SerialName("site_type") var siteType: String? = null,
    @JsonDeserialize(using = DoubleDeserializer::class)
    @SerialName("partial_payment") var partialPayment: Double? = null,
    @JsonDeserialize(using = DoubleDeserializer::class)
    @SerialName("per_night") var perNight: Double? = null,
    @JsonDeserialize(using = DoubleDeserializer::class)
    @SerialName("per_person") var perPerson: Double? = null,
    @JsonDeserialize(using = DoubleDeserializer::class)
    @SerialName("deposit") var deposit: Double? = null,
    @JsonDeserialize(using = DoubleDeserializer::class)
    @SerialName("weekend") var weekend: Double? = null,
    @SerialName("group_fees") var groupFees: Map<Int, Double>? = emptyMap(),
    @SerialName("future_fees") var futureFees: FutureFees? = null,
): java.io.Serializable
