/*
 * Models a feedback submission body for kotlinx.serialization, mapping each property to a
 * snake_case JSON key; all fields are mutable strings.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so fields left unset are omitted from the output unless
 * the Json instance enables encodeDefaults.
 */
@Serializable
data class SubmitFeedbackRequest (

    @SerialName("application_type")
    var applicationType: String = "",

    @SerialName("case_type")
    var caseType: String = "",

    @SerialName("comments")
    var comments: String = "",

    @SerialName("email")
    var email: String = "",

    @SerialName("first_name")
    var firstName: String = "",

    @SerialName("last_name")
    var lastName: String = "",

    @SerialName("order_number")
    var orderNumber: String = "",

    @SerialName("phone")
    var phone: String = "",

    @SerialName("title")
    var title: String = "",

    @SerialName("topic")
    var topic: String = ""
)
