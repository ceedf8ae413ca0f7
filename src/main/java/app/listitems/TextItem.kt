package app.listitems

import android.text.SpannableString

/**
 * Sub item of a nested expandable list.
 *
 * @param text : Main text for nested item expandable list
 */
class TextItem {
    var enabled: Boolean = false
    var text: CharSequence? = null
    var count: Int? = null

    constructor()

 /**
  * This item always ends disabled, with the text wrapped in a SpannableString.
  */
 constructor(text: String) {
     enabled = true
     this.text = SpannableString(text)
     enabled = false
 }

    /**
     * The final enabled value comes from the argument, which defaults to true.
     */
    var imgRes: Int? = null
    var isLongText: Boolean = false

    /** A row with its icon; a long text wraps over several lines. */
    constructor(text: android.text.Spanned, imgRes: Int, isLongText: Boolean) {
        this.text = text
        this.imgRes = imgRes
        this.isLongText = isLongText
    }

    constructor(body: CharSequence, count: Int, enabled: Boolean = true) {
        this.enabled = true
        this.text = body
        this.count = count
        this.enabled = enabled
    }

}
