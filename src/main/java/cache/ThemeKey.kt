/*
 * Data-class key that is equal when both its theme and its id are equal.
 */
package cache

import android.content.res.Resources

internal data class Key(val theme: Resources.Theme, val id: Int)
