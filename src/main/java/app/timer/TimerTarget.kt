package app.timer

/** A step that runs inside its own coroutine scope. */
fun interface TimerTarget {
    suspend fun run()
}
