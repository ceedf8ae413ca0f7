package app.compose

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerAction(
    @JvmField val mode: Int,
    @JvmField val layerAlpha: Float,
) : Function1<Any?, Any?> {

    /**
     * Any mode other than 7 expects a GraphicsLayerScope and passes layerAlpha to it. Mode 7 expects a
     * Context and reuses layerAlpha as a text size.
     */
    override fun invoke(obj: Any?): Any? {
        when (this.mode) {
            7 -> {
                // Mode 7 builds a link-enabled TextView, using the value as text size in sp (unit 2)
                val context = obj as Context
                val textView = TextView(context)
                textView.setTextSize(2, this.layerAlpha)
                textView.setMovementMethod(LinkMovementMethod.getInstance())
                return textView
            }
            else -> {
                val graphicsLayer = obj as GraphicsLayerScope
                graphicsLayer.alpha = this.layerAlpha
                return Unit
            }
        }
    }
}
