/*
 * Builds a NavControllerBuilder for a context and registers a ComposeGraphNavigator, a
 * ComposableNavigator and a DialogNavigator on its store before returning it.
 */
package app.ui2

import android.content.Context
import app.model.NavControllerBuilder
import app.navigation2.ComposeGraphNavigator
import app.navigation2.ComposableNavigator
import app.navigation2.DialogNavigator

abstract class AppRouterFactory {

    abstract fun lookup(name: String, candidates: List<Any?>): List<Any?>

    companion object {

        @JvmStatic
        fun createAppRouter(context: Context): NavControllerBuilder {
            val builder = NavControllerBuilder(context)

            // The graph navigator is given the store's own navigator collection, the same one all
            // three navigators here are added to.
            builder.store.navigators.addNavigator(ComposeGraphNavigator(builder.store.navigators))
            builder.store.navigators.addNavigator(ComposableNavigator())
            builder.store.navigators.addNavigator(DialogNavigator())

            return builder
        }
    }
}
