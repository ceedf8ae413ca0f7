/*
 * A zero-argument function: type 0 resolves the CheckboxState receiver with arg; any other type
 * pushes arg into the store's cart store and returns Unit.
 */
package text

import app.graphics.CheckboxState
import app.store.StoreHolder
import kotlin.jvm.internal.Lambda

class ShaderLambda(
    private val type: Int,
    private val arg: Long,
    private val receiver: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = when (type) {
        0 -> (receiver as CheckboxState).resolve(arg)
        else -> {
            (receiver as StoreHolder).store().cartStore()!!.update(arg)
            Unit
        }
    }
}
