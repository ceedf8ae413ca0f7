/*
 * Holds an optional NetworkRequest and takes equality, hash and text only from it. Two holders of
 * null are equal, and both hash to 0.
 */
package utils

import work.TagHelper
import android.net.NetworkRequest

class NetworkRequestCompat(val wrapped: NetworkRequest?) {
    companion object {
        val TAG: String = TagHelper.withPrefix("NetworkRequestCompat")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkRequestCompat) {
            return false
        }

        if (wrapped != other.wrapped) return false

        return true
    }

    override fun hashCode(): Int {
        return wrapped?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "NetworkRequestCompat(wrapped=$wrapped)"
    }
}
