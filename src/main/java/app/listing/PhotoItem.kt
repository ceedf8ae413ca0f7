/*
 * Photo entry keyed by URL; countPhotos is a var, so changing it changes equals and hashCode.
 */
package app.listing

data class PhotoItem(val url: String, var countPhotos: Int = 0)
