/*
 * Looks up members by name in a MemberScope and returns them untyped, so one callable type serves
 * both functions and variables.
 */
package app.builtins

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

// Mode 0 looks up functions; any other mode looks up variables.
internal class MemberScopeLookup(
    private val lookupNoLocation: Name,
    private val mode: Int
): (MemberScope) -> Collection<*> {
    override fun invoke(memberScope: MemberScope): Collection<*> = when (mode) {
        
        // The branches also differ in lookup location: FROM_BUILTINS for functions,
        // WHEN_GET_SUPER_MEMBERS for variables.
        0 -> memberScope.getContributedFunctions(
            lookupNoLocation,
            NoLookupLocation.FROM_BUILTINS
        )
        
        else -> memberScope.getContributedVariables(
            lookupNoLocation,
            NoLookupLocation.WHEN_GET_SUPER_MEMBERS
        )
    }
}
