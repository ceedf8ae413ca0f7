@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import kotlin.enums.EnumEntries
import kotlin.enums.enumEntries

/** Throws a [NullPointerException] with [message] when [obj] is null. */
fun requireNonNull(
  obj: Any?,
  message: String?
) {
  // A null message gives an exception with no detail message.
  if (obj == null) {
    throw NullPointerException(message)
  }
}

/** Wraps the given enum [entries] in an entries list. */
fun <E : Enum<E>> entriesOf(
  entries: Array<E>
): EnumEntries<E> {
  return enumEntries(entries)
}
