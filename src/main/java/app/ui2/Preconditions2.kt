package app.ui2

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
fun entriesOf(
  entries: Array<Enum<*>>
): Kc.b_2 {
  return Kc.b_2(entries)
}
