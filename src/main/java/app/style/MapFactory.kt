/*
 * Returns a new, empty HashMap on each call, wherever a no-argument map supplier is expected.
 */
package app.style

object MapFactory : () -> HashMap<Any, Any> {
    override fun invoke(): HashMap<Any, Any> = HashMap()
}
