package work.constraints

import app.constraints.ConstraintChecker
import kotlin.jvm.internal.Lambda

object ControllerNameExtractor : Lambda<String?>(1), Function1<ConstraintChecker, String?>
{
    /**
     * Uses the runtime class, so each subclass reports its own simple name.
     */
    override fun invoke(checker: ConstraintChecker): String? = checker.javaClass.simpleName
}
