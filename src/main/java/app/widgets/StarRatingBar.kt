/*
 * The star rating widget is the AppCompat rating bar itself.
 */
package app.widgets

typealias StarRatingBar = androidx.appcompat.widget.AppCompatRatingBar
