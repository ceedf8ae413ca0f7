/*
 * Finds a module's built-ins package fragment by keeping only the BuiltInsPackageFragment
 * instances in that package. single() throws unless exactly one is found.
 */
package app.builtins

import kotlin.reflect.jvm.internal.impl.builtins.BuiltInsPackageFragment
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

internal object BuiltInsLoader : (ModuleDescriptor) -> BuiltInsPackageFragment {
    override fun invoke(module: ModuleDescriptor): BuiltInsPackageFragment =
        module.getPackage(StandardNames.BUILT_INS_PACKAGE_FQ_NAME)
            .fragments
            .filterIsInstance<BuiltInsPackageFragment>()
            .single()
}
