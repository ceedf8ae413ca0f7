/*
 * Suppressing visibility checks lets this object reach internal members of the standard
 * ListBuilder, sealing builders read-only.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import java.util.Collections
import kotlin.collections.builders.ListBuilder

object ListUtils {
    /**
     * Marking read-only blocks later writes; empty builders return the shared Empty instance.
     */
    internal fun <E> ListBuilder<E>.finish(): List<E> {
        this.checkIsMutable()
        isReadOnly = true
        return if (this.length > 0) this else ListBuilder.Empty
    }

    internal fun <E> create(): ListBuilder<E> = ListBuilder(10)

    /** The list as it is, read-only to the caller. */
    fun <E> finish(list: List<E>): List<E> = list

    @JvmStatic
    public fun Any?.singletonList2(): List<Any?> = Collections.singletonList(this)

    @JvmStatic
    fun <T> singletonList(element: T): List<T> = Collections.singletonList(element)
}
