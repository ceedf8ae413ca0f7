package app.listeners

/** Told of an exception that a task met. */
fun interface ExceptionListener {
    fun onException(e: Exception)
}
