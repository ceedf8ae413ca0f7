/*
 * Cleans an alert body with removeHtmlTags then removeBreakLineAtEnd; a null body yields an empty
 * string.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.removeBreakLineAtEnd
import com.seltalor.r1smobile.utilities.removeHtmlTags

fun Alert.body(): String {
    return this.body?.removeHtmlTags()?.removeBreakLineAtEnd() ?: ""
}
