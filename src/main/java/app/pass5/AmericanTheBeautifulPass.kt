/*
 * Holds one AmericanBeautifulPass entry as a PassItem, with its status and flags for activity,
 * review, expiry and active-list visibility.
 */
package app.pass5

import com.seltalor.r1smobile.model.StatusPass

data class AmericanBeautifulPass (
    val id: String,
    val name: String,
    val period: String,
    val icon: Int,
    val isActive: Boolean,
    val imageUrl: String?,
    val status: String?,
    val passStatus: StatusPass?,
    val shouldShowOnActiveList: Boolean,
    val isPassUnderReview: Boolean,
    val isExpired: Boolean,
    val isPassExpiringSoon: Boolean
) : PassItem
