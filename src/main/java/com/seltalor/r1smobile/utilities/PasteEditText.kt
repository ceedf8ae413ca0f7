/*
 * EditText that takes over the context-menu paste action: it reads the first clipboard item as
 * text, hands it to onPasteListener, then runs the normal paste so the text is still inserted.
 */
package com.seltalor.r1smobile.utilities

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class PasteEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var onPasteListener: OnPasteListener? = null

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Paste is reported as handled even when handlePaste finds no clip and inserts nothing.
        return when (id) {
            android.R.id.paste -> {
                handlePaste()
                true
            }
            else -> super.onTextContextMenuItem(id)
        }
    }

    private fun handlePaste() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (clipboard.hasPrimaryClip()) {
            val clip = clipboard.primaryClip
            if (clip != null && clip.itemCount > 0) {
                val text = clip.getItemAt(0).text
                // A first item with no text, such as a URI-only clip, is reported as an empty
                // string.
                val pastedText = text?.toString() ?: ""
                
                // The listener runs before insertion, so the field still holds its pre-paste text
                // here.
                onPasteListener?.onPaste(this, pastedText)
                
                // Let the default paste operation insert the text
                super.onTextContextMenuItem(android.R.id.paste)
            }
        }
    }

    interface OnPasteListener {
        fun onPaste(source: PasteEditText, pastedText: String)
    }
}
