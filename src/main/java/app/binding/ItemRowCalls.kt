package app.binding

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.booking.view.ItemViewModel

/** The item row's views under the names its generated binding reads. */
val RatingRowBinding.avatarImage: ImageView get() = icon
val RatingRowBinding.statusText: TextView get() = labelOne
val RatingRowBinding.addedOnText: TextView get() = labelTwo
val RatingRowBinding.priceText: TextView get() = labelThree
val RatingRowBinding.partOfText: TextView get() = labelFour
val RatingRowBinding.titleText: TextView get() = labelFive
val RatingRowBinding.mItemModel: ItemViewModel? get() = itemModel

/** The included rating view's root. */
val RatingBinding.ratingLayout: View get() = root

fun ItemViewModel.label(): String = getLabel()
fun ItemViewModel.rating(): SpannableString = getRating()
fun ItemViewModel.iconResId(): Int = getIconResId()

/** A missing styled text as an empty one. */
fun SpannableString?.orEmpty(): Spanned = this ?: SpannableString("")

/** The detail row's views under the names its generated binding reads. */
val ContentItemBinding.avatarImage: ImageView get() = iconPrimary
val ContentItemBinding.icon: ImageView get() = iconTertiary
val ContentItemBinding.addedOnText: TextView get() = ratingCountText
val ContentItemBinding.featureText: TextView get() = authorText
val ContentItemBinding.partOfText: TextView get() = subtitleText
val ContentItemBinding.ratingBar: RatingBinding get() = ratingBinding
val ContentItemBinding.mItemModel: ItemViewModel? get() = itemModel
