package app.ui2

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraphBuilder

/** The venue route builder in the form the Java-shaped navigation graphs call. */
object VenueComposables {
    @JvmStatic
    fun addVenueDestination(builder: NavGraphBuilder, route: String, arguments: List<NamedNavArgument>?, content: ComposableLambda, mask: Int) =
        builder.addVenueDestination(route, arguments ?: emptyList()) { entry -> content(this, entry, currentComposer, 0) }
}
