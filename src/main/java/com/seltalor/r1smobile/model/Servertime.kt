/*
 * Holds one time string that can be encoded by both kotlinx.serialization and Java object
 * serialization.
 */
package com.seltalor.r1smobile.model

@kotlinx.serialization.Serializable
data class Servertime(val time: String):java.io.Serializable {
}
