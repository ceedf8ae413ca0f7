package app.search.ui2

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** The permit's header image: [imageUrl] loaded by Glide, cropped to fill its box. */
fun createPermitImageView(context: Context, imageUrl: String?): ImageView =
    ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context).load(imageUrl).into(this)
    }
