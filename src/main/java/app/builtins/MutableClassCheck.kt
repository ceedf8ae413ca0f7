/*
 * Tests whether a callable is a real declaration, not a fake override, delegation or synthesized
 * member, in a class the Java-to-Kotlin mapper reports as mutable.
 */
package app.builtins

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMapper
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

internal class MutableClassCheck(
    val mutable: JvmBuiltInsCustomizer
) : (CallableMemberDescriptor) -> Boolean {
    override fun invoke(loader: CallableMemberDescriptor): Boolean = loader.run {
        // Because && short-circuits, the cast runs only for declarations, and it throws if the
        // container is not a ClassDescriptor.
        kind == CallableMemberDescriptor.Kind.DECLARATION &&
                JavaToKotlinClassMapper.INSTANCE.isMutable(containingDeclaration as ClassDescriptor)
    }
}
