/*
 * Bundles two unrelated callbacks into one Function1, picked by the private type tag that each
 * secondary constructor fixes. Type 0 applies an appearance option: it stores the option in a
 * Compose MutableState, persists the matching option string through PreferenceHelper, switches the
 * AppTheme mode and then calls the account handler. Type 1 takes a NavBackStackEntry, raises two
 * shared BooleanRef flags and pops the NavController back stack through that entry's destination.
 */
package app.ui.compose

import android.content.Context
import app.account.callbacks.MyAccountActionHandler
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.compose.runtime.MutableState
import app.theme.AppTheme
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * The four Any? slots hold different objects in each variant, so invoke casts them according to
 * type; only the two constructors below set type.
 */
class AppearanceOptionHandler private constructor(
    private val type: Int,
    private val flag: Boolean,
    private val preferenceHelper: Any?,
    private val context: Any?,
    private val callback: Any?,
    private val state: Any?,
) : Function1<Any?, Unit> {

    constructor(
        darkModeEnabled: Boolean,
        preferenceHelper: PreferenceHelper,
        context: Context,
        myAccountActionHandler: MyAccountActionHandler,
        currentMode: MutableState<ComposableFactory>,
    ) : this(
        type = 0,
        flag = darkModeEnabled,
        preferenceHelper = preferenceHelper,
        context = context,
        callback = myAccountActionHandler,
        state = currentMode,
    )

    constructor(
        firstFlag: BooleanRef,
        secondFlag: BooleanRef,
        callback: NavController,
        flag: Boolean,
        state: EntryCallback,
    ) : this(
        type = 1,
        flag = flag,
        preferenceHelper = firstFlag,
        context = secondFlag,
        callback = callback,
        state = state,
    )

    /**
     * These helpers send fixed AppearanceMode values through invoke, which on a type 0 instance
     * takes the appearance path.
     */
    fun systemDefaultSelected() = invoke(AppearanceMode.SYSTEM_DEFAULT)

    fun alwaysDarkSelected() = invoke(AppearanceMode.ALWAYS_DARK)

    fun alwaysLightSelected() = invoke(AppearanceMode.ALWAYS_LIGHT)

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val preferenceHelper = preferenceHelper as PreferenceHelper
                val context = context as Context
                val handler = callback as MyAccountActionHandler
                val holder = state as MutableState<ComposableFactory>
                val option = p1 as ComposableFactory
                // When flag is false, neither the state nor the preference changes and the handler
                // is not called.
                if (flag) {
                    holder.value = option
                    // Ordinal 0 follows the stored system appearance, 1 forces dark and 2 forces
                    // light; the dark option pairs with AppTheme.setMode(2), the light one with
                    // setMode(1).
                    when (option.ordinal) {
                        0 -> {
                            // Only a system setting equal to the dark option string selects mode
                            // 2; any other value selects mode 1.
                            if (preferenceHelper.getSystemAppearanceSetting("") == context.getString(
                                    R.string.appearance_option_dark,
                                )
                            ) {
                                AppTheme.setMode(2)
                            } else {
                                AppTheme.setMode(1)
                            }
                            preferenceHelper.setAppearanceSetting(
                                context.getString(R.string.appearance_option_sys),
                            )
                        }

                        1 -> {
                            preferenceHelper.setAppearanceSetting(
                                context.getString(R.string.appearance_option_dark),
                            )
                            AppTheme.setMode(2)
                        }

                        2 -> {
                            preferenceHelper.setAppearanceSetting(
                                context.getString(R.string.appearance_option_light),
                            )
                            AppTheme.setMode(1)
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Runs last, after the preference and theme have been updated.
                    handler()
                }
            }

            else -> {
                val firstFlag = preferenceHelper as BooleanRef
                val secondFlag = context as BooleanRef
                val navController = callback as NavController
                val callback = state as EntryCallback
                val entry = p1 as NavBackStackEntry
                firstFlag.element = true
                secondFlag.element = true
                // inclusive=true pops the entry's own destination too, and flag decides whether
                // the state of the popped entries is saved.
                navController.popBackStack(entry.destination.id, true, flag)
            }
        }
    }
}

typealias EntryCallback = Any
