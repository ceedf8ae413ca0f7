/*
 * Maps a constraint controller to the simple name of its runtime class, as a one-argument
 * function.
 */
package work.constraints

import androidx.work.impl.constraints.controllers.ConstraintController
import kotlin.jvm.internal.Lambda

object ControllerNameExtractor : Lambda<String?>(1), Function1<ConstraintController, String?>
{
    override fun invoke(checker: ConstraintController): String? = checker.javaClass.simpleName
}
