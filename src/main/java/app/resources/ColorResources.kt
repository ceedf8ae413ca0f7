package app.resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Colours of the resources, for the views. */
object ColorResources {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun resolve(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun resolveColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}

/** Drawables of the resources, for the views. */
object ContextDrawables {
    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
