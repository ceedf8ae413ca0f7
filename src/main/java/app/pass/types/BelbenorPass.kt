/*
 * Immutable pass entry pairing text, price and image with its status button and BelbenorPassType;
 * both construction and copy are limited to this module.
 */
package app.pass.types

import com.seltalor.r1smobile.model.BelbenorPassType

@ConsistentCopyVisibility
data class BelbenorPass internal constructor(
    override val title: CharSequence,
    override val description: CharSequence,
    val price: String,
    val statusButton: Titled,
    val type: BelbenorPassType,
    val imageUrl: String?,
): CoroutineLambda
