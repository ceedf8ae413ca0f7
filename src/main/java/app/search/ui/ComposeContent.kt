/*
 * Renders one of five Compose contents from a single Function3. Its invoke casts the stored Any?
 * fields to whatever the chosen kind needs: kind 0 feeds FilterSheet.Content, kind 1 shows a
 * calendar or an error from JalmeRelDatesUiState, kind 2 draws a field with a menu opened through
 * p1, kind 3 draws an announcement row, and any other value calls AuthScreens.showAuthScreen. The
 * two secondary constructors fill the fields in the order that kinds 2 and 1 read them back. The
 * other kinds depend on callers of the primary constructor passing matching types, and a mismatch
 * throws ClassCastException at the cast.
 */
package app.search.ui

import B0.A0_2
import B0.E2_2
import B0.R0_2
import B0.S1_2
import B0.Z1_2
import B0.d4_2
import E0.S0_2
import E0.b0_2
import T8.K5_2
import T8.q6_2
import T8.t6_2
import android.app.Activity
import app.account.AccountViewModel
import app.account.CheckEmailCodeUiState
import app.account.CodeFieldUpdater
import app.account.ui.CodeScreenParams
import app.announcements.AnnouncementAction
import app.auth.nav.NavActionLambda
import app.auth.ui.PasswordToggleContent
import app.jalmerel.ActivityCallback
import app.jalmerel.JalmeRelDatesUiState
import app.jalmerel.JalmeRelDatesViewModel
import app.jalmerel.DateSelectedCallback
import app.calrotix.ToggleStateAction
import app.imagekey.ComposableLambdas
import app.ratings.DropdownMenuContent
import app.ratings.ItemMapper
import app.search.ui2.FilterBottomBar
import app.theme.AppColors
import app.theme.Dimens
import app.ui2.AuthScreens
import app.ui2.CalendarView
import app.ui2.FilterSheet
import app.compose.GeneratedCodeHelpers
import kotlinx.coroutines.CoroutineScope
import l0.Y_2
import l0.d0_2
import l0.f0_2
import com.seltalor.r1smobile.R

// Holds the composable content of several screens; kind selects which one is rendered.
class ComposeContent(
    private val theme: Any?,
    private val config: Any?,
    private val title: Any?,
    private val options: Any?,
    private val callback: Any?,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Feeds the kind 2 branch. expanded is stored in theme and colors in config because that
     * branch reads them back from those fields, so the swap against the parameter order is
     * required.
     */
    constructor(
        colors: AppColors,
        text: String,
        expanded: b0_2<Boolean>,
        items: List<*>,
        onItemSelected: Function1<*, *>,
    ) : this(expanded, colors, text, items, onItemSelected, 2)

    /**
     * Feeds the kind 1 branch, with every argument in its own position, so theme holds the colors
     * and callback holds the view model.
     */
    constructor(
        colors: AppColors,
        uiState: JalmeRelDatesUiState,
        dimens: Dimens,
        onBack: ActivityCallback,
        viewModel: JalmeRelDatesViewModel,
    ) : this(colors, uiState, dimens, onBack, viewModel, 1)

    /**
     * p2 is always the composer. p3 carries the changed bit flags for every kind except 3, which
     * never reads it. p1 is read only as padding values by kind 1 and the else branch, and as the
     * dropdown scope by kind 2. Every path returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Base modifier shared by all branches; each branch chains its own size, padding and
        // layout calls onto it.
        val modifier = Q0.n_2.a
        when (kind) {
            0 -> {
                val composer = p2 as E0.m_2
                val changed = (p3 as Number).toInt()
                // 0x51 keeps bits 0, 4 and 6, so the test holds only when bit 4 is set and the
                // other two are clear. For example, changed 16 goes on to the B() check, while 17
                // or 80 skip it and always draw the sheet.
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as E0.q_2
                    // When B() is true, O() is called and the branch returns before any content is
                    // emitted.
                    if (composerImpl.B()) {
                        composerImpl.O()
                        return Unit
                    }
                }
                // theme must be a b0_2 whose value is a FilterSheetUiState; that value is read
                // again on every call.
                val state = (theme as b0_2<*>).value as FilterSheetUiState
                val scope = config as CoroutineScope
                val sheetState = title as E2_2
                val onDismiss = options as () -> Unit
                // Kind 1 of UnitDialogAction bundles the sheet state, the dismiss lambda and the
                // scope. EventCollector builds kind 0 from the same three values.
                val dismissAction = UnitDialogAction(1, sheetState, onDismiss, scope)
                val viewModel = callback as SearchFilterState
                // The three FieldUpdater indexes write into languageTags, languageTags2 and
                // languageTags3 of the same SearchFilterState, and each calls updateState
                // afterwards.
                FilterSheet.Content(
                    state,
                    dismissAction,
                    FilterStateAction(viewModel, 1),
                    FieldUpdater(viewModel, 0),
                    FieldUpdater(viewModel, 1),
                    FieldUpdater(viewModel, 2),
                    composer,
                    0,
                )
            }
            1 -> {
                val paddingValues = p1 as Y_2
                val composer = p2 as E0.m_2
                val changed = (p3 as Number).toInt()
                val colors = theme as AppColors
                // If bits 1 to 3 (mask 0xe) of changed are clear, 4 is added when f(paddingValues)
                // is true and 2 when it is false; otherwise changed is kept. For example, changed
                // 16 with f false gives 18, which passes the 0x5b test below. With f true it gives
                // 20, and 20 and 0x5b is 16, so the content is drawn.
                val flags = if ((changed and 0xe) == 0) changed or (if ((composer as E0.q_2).f(paddingValues)) 4 else 2) else changed
                if ((flags and 0x5b) == 18) {
                    val composerImpl = composer as E0.q_2
                    if (composerImpl.B()) {
                        composerImpl.O()
                        return Unit
                    }
                }
                // fillMaxSize is used twice: padded by paddingValues for the outer node, and
                // passed unchanged to CalendarView.Content.
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                val contentModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.b_2.j(fillMaxSize, paddingValues),
                    colors.backgroundColor,
                    X0.n_2.a,
                )
                val uiState = config as JalmeRelDatesUiState
                val dimens = title as Dimens
                val paddingSmall = dimens.paddingSmall
                val paddingMedium = dimens.paddingMedium
                val onBack = options as ActivityCallback
                val viewModel = callback as JalmeRelDatesViewModel
                val verticalArrangement = l0.i_2.c
                val horizontalAlignment = Q0.b_2.m
                // The policy, key hash, local map and materialized modifier are all captured
                // before Y() is called. The setters below then apply them in a fixed order:
                // policy, local map, key hash, modifier.
                val columnPolicy = l0.q_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                val composerImpl = composer as E0.q_2
                val keyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = Q0.a_2.c(composer, contentModifier)
                val nodeFactory = o1.j.b
                composerImpl.Y()
                // The node comes from nodeFactory through l() only when O is true; otherwise h0()
                // is called. The error node and the calendar box repeat this same sequence with
                // the same factory and setters.
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.h0()
                }
                val setMeasurePolicy = o1.j.f
                E0.d_2.U(composer, setMeasurePolicy, columnPolicy)
                val setLocalMap = o1.j.e
                E0.d_2.U(composer, setLocalMap, localMap)
                val setKeyHash = o1.j.g
                // The key hash is written only when O is true or K() differs from the captured
                // keyHash, so an unchanged hash is not stored again.
                if (composerImpl.O || composerImpl.K() != keyHash) {
                    GeneratedCodeHelpers.storeCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = o1.j.d
                E0.d_2.U(composer, setModifier, materialized)
                // This call is made before the state branches, so the element drawn with
                // colors.borderColor appears in every state, including the empty one.
                A0_2.f(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 1, colors.borderColor, composer, 54, 0)
                // isError is checked first, so an error wins even when isLoaded is true and
                // calendarState is set. Each branch opens a U group with its own key and closes it
                // with p(false), so all three leave the same nesting before the final p(true).
                if (uiState.isError) {
                    composerImpl.U(401227233)
                    val paddedModifier = androidx.compose.foundation.layout.b_2.k(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        paddingMedium,
                    )
                    val innerPolicy = l0.q_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val innerKeyHash = composerImpl.P
                    val innerLocalMap = composerImpl.m()
                    val innerMaterialized = Q0.a_2.c(composer, paddedModifier)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    E0.d_2.U(composer, setMeasurePolicy, innerPolicy)
                    E0.d_2.U(composer, setLocalMap, innerLocalMap)
                    if (composerImpl.O || composerImpl.K() != innerKeyHash) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
                    }
                    E0.d_2.U(composer, setModifier, innerMaterialized)
                    // Title and message come from string resources and share colors.textColor and
                    // the same paddingSmall call, so they are styled alike.
                    val errorTitle = t6_2.c(composer, R.string.dates_load_error_title)
                    d4_2.b(
                        errorTitle, androidx.compose.foundation.layout.b_2.m(modifier, 0.0f, paddingSmall, 1),
                        colors.textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131064,
                    )
                    val errorMessage = t6_2.c(composer, R.string.dates_load_error_message)
                    d4_2.b(
                        errorMessage, androidx.compose.foundation.layout.b_2.m(modifier, 0.0f, paddingSmall, 1),
                        colors.textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131064,
                    )
                    // p(true) closes the error node and p(false) closes this branch's U group.
                    composerImpl.p(true)
                    composerImpl.p(false)
                } else if (uiState.isLoaded && uiState.calendarState != null) {
                    composerImpl.U(402140276)
                    val calendarState = uiState.calendarState
                    val boxModifier = androidx.compose.foundation.layout.b_2.n(
                        androidx.compose.foundation.layout.c_2.d(l0.s_2.a(modifier, 1.0f), 1.0f),
                        paddingSmall, paddingSmall, paddingSmall, paddingMedium,
                    )
                    // This box holds the calendar; boxModifier takes paddingSmall three times and
                    // paddingMedium once.
                    val boxPolicy = l0.m_2.e(Q0.b_2.a, false)
                    val boxKeyHash = composerImpl.P
                    val boxLocalMap = composerImpl.m()
                    val boxMaterialized = Q0.a_2.c(composer, boxModifier)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    E0.d_2.U(composer, setMeasurePolicy, boxPolicy)
                    E0.d_2.U(composer, setLocalMap, boxLocalMap)
                    if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                    }
                    E0.d_2.U(composer, setModifier, boxMaterialized)
                    // DateSelectedCallback indexes 0 and 1 are bound to the same viewModel and
                    // passed as two separate callbacks.
                    CalendarView.Content(
                        calendarState, fillMaxSize, false, null,
                        DateSelectedCallback(viewModel, 0), DateSelectedCallback(viewModel, 1), null, composer, 3504,
                    )
                    // Closes only the calendar box, so the action bar below is emitted as its
                    // sibling inside the outer node.
                    composerImpl.p(true)
                    // The enabled, loading and visible flags come straight from uiState.
                    // ActionCallback(viewModel, 23) and onBack are passed as its two callbacks.
                    FilterBottomBar.FilterActionBar(
                        t6_2.c(composer, R.string.clear_button_label), uiState.buttonEnabled, uiState.buttonLoading, uiState.buttonVisible,
                        ActionCallback(viewModel, 23), onBack, null, composer, 0, 64,
                    )
                    composerImpl.p(false)
                } else {
                    // Neither error nor loaded: an empty group is opened and closed so the nesting
                    // matches the other branches.
                    composerImpl.U(403635065)
                    composerImpl.p(false)
                }
                // Closes the outer node opened by the first Y().
                composerImpl.p(true)
            }
            2 -> {
                val dropdownScope = p1 as R0_2
                val composer = p2 as E0.m_2
                var changed = (p3 as Number).toInt()
                val colors = config as AppColors
                val expanded = theme as b0_2<Boolean>
                // Same flag step as kind 1, but changed is mutable here and is read again by the
                // menu call below. dropdownScope takes the place of the padding values.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if ((composer as E0.q_2).f(dropdownScope)) 4 else 2)
                }
                if ((changed and 0x5b) == 18) {
                    val composerImpl = composer as E0.q_2
                    if (composerImpl.B()) {
                        composerImpl.O()
                        return Unit
                    }
                }
                // The field modifier passes through dropdownScope.b before c_2.d with 1.0f.
                val fieldModifier = androidx.compose.foundation.layout.c_2.d(dropdownScope.b(modifier), 1.0f)
                val borderColor = colors.borderColor
                val surfaceColor = colors.surfaceColor
                val fieldColors = S1_2.c(0L, 0L, surfaceColor, surfaceColor, borderColor, borderColor, composer, 2147477455)
                val fontSize = K5_2.b(14)
                val textStyle = x1.K_2(colors.textColor, fontSize, null, 0L, 0, 0L, 16777180)
                val text = title as String
                val composerImpl = composer as E0.q_2
                composerImpl.U(-676683424)
                // The change handler is cached. A new ItemMapper(22) is built and handed to e0
                // only when K() returns the empty sentinel; otherwise the value K() returns is
                // reused.
                var onValueChange = composerImpl.K()
                val empty = E0.l_2.a
                if (onValueChange == empty) {
                    onValueChange = ItemMapper(22)
                    composerImpl.e0(onValueChange)
                }
                val onValueChangeFn = onValueChange as Function1<*, *>
                composerImpl.p(false)
                // The ComposableLambdas(expanded, 3) slot receives the same expanded state that is
                // passed to the menu below.
                Z1_2.a(
                    text, onValueChangeFn, fieldModifier, false, true, textStyle, null, null,
                    M0.b_2.c(349745741, ComposableLambdas(expanded, 3), composerImpl),
                    null, null, null, 0, 0, null, null, fieldColors, composerImpl, 805330992, 4193736,
                )
                val isExpanded = expanded.value
                composerImpl.U(-676650766)
                // Cached the same way as the change handler: ToggleStateAction(expanded, 0) is
                // built only on the empty sentinel.
                var onDismissRequest = composerImpl.K()
                if (onDismissRequest == empty) {
                    onDismissRequest = ToggleStateAction(expanded, 0)
                    composerImpl.e0(onDismissRequest)
                }
                val onDismissFn = onDismissRequest as Function0<*>
                composerImpl.p(false)
                // options must be the item list and callback a Function1; DropdownMenuContent also
                // receives expanded. The flag argument ORs 0x6030 with bits 1 to 3 of changed
                // moved up to bits 16 to 18. For example, changed 4 gives 4 shl 15 = 0x20000 and a
                // result of 0x26030, while changed 2 gives 0x16030.
                dropdownScope.a(
                    isExpanded, onDismissFn, null, null,
                    M0.b_2.c(
                        -1235510093,
                        DropdownMenuContent(options as List<*>, callback as Function1<*, *>, expanded, 1),
                        composerImpl,
                    ),
                    composerImpl,
                    0x6030 or ((changed shl 15) and 0x70000),
                    12,
                )
            }
            3 -> {
                // Kind 3 reads neither p1 nor p3 and has no early return, so its content is
                // emitted on every call.
                val composer = p2 as E0.m_2
                // theme must be a List, which passes through Ec.p_2.Y and ib.a_2.g into a_2.a.
                // config is the AnnouncementAction given to the row's a_2.f call, and callback is
                // a separate one given only to the close box's a_2.f call.
                val bannerModifier = androidx.compose.foundation.a_2.f(
                    7,
                    androidx.compose.foundation.a_2.a(
                        androidx.compose.foundation.layout.c_2.f(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                            50,
                        ),
                        ib.a_2.g(Ec.p_2.Y(theme as List<*>)),
                    ),
                    config as AnnouncementAction,
                    null,
                    false,
                )
                val verticalAlignment = Q0.b_2.k
                val dimens = title as Dimens
                val message = options as String
                val onClose = callback as AnnouncementAction
                val rowPolicy = d0_2.b(l0.i_2.a, verticalAlignment, composer, 48)
                val composerImpl = composer as E0.q_2
                val keyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = Q0.a_2.c(composer, bannerModifier)
                val nodeFactory = o1.j.b
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.h0()
                }
                val setMeasurePolicy = o1.j.f
                E0.d_2.U(composer, setMeasurePolicy, rowPolicy)
                val setLocalMap = o1.j.e
                E0.d_2.U(composer, setLocalMap, localMap)
                val setKeyHash = o1.j.g
                if (composerImpl.O || composerImpl.K() != keyHash) {
                    GeneratedCodeHelpers.storeCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = o1.j.d
                E0.d_2.U(composer, setModifier, materialized)
                // Spacing in the row runs spacingSmall, icon, spacingSmall, message, spacingLarge,
                // close box, spacingSmall.
                val spacing = dimens.spacingSmall
                l0.b_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, spacing))
                val iconPainter = q6_2.a(R.drawable.ic_announcement, 0, composer)
                val iconModifier = androidx.compose.foundation.layout.c_2.k(modifier, dimens.paddingMedium)
                // The single tint X0.r_2.c colors both icons and the message text, and it goes
                // through X0.k with the same arguments for each icon.
                val tint = X0.r_2.c
                val blendModes = X0.l_2.a
                // This icon uses a fixed content description, while the close icon's description
                // comes from a string resource.
                g1.c_2.a(
                    iconPainter, "Announcement", iconModifier, null, null, 0.0f,
                    X0.k(tint, 5, blendModes.a(tint, 5)), composer, 1572920, 56,
                )
                l0.b_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, spacing))
                val fontSize = K5_2.b(14)
                d4_2.b(
                    message, f0_2.a(1.0f), tint, fontSize, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    composer, 3456, 3120, 120816,
                )
                l0.b_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, dimens.spacingLarge))
                val closeModifier = androidx.compose.foundation.a_2.f(
                    7,
                    androidx.compose.foundation.layout.c_2.k(modifier, dimens.closeButtonSize),
                    onClose,
                    null,
                    false,
                )
                val boxPolicy = l0.m_2.e(Q0.b_2.e, false)
                val boxKeyHash = composerImpl.P
                val boxLocalMap = composerImpl.m()
                val boxMaterialized = Q0.a_2.c(composer, closeModifier)
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.h0()
                }
                E0.d_2.U(composer, setMeasurePolicy, boxPolicy)
                E0.d_2.U(composer, setLocalMap, boxLocalMap)
                if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                    GeneratedCodeHelpers.storeCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                E0.d_2.U(composer, setModifier, boxMaterialized)
                g1.c_2.a(
                    q6_2.a(R.drawable.ic_banner_close, 0, composer), t6_2.c(composer, R.string.alert_icon_description),
                    androidx.compose.foundation.layout.c_2.k(modifier, dimens.closeIconSize), null, null, 0.0f,
                    X0.k(tint, 5, blendModes.a(tint, 5)), composer, 1572872, 56,
                )
                // The first p(true) closes the close box, so the trailing spacer lands in the row;
                // the second p(true) closes the row itself.
                composerImpl.p(true)
                l0.b_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, spacing))
                composerImpl.p(true)
            }
            else -> {
                val paddingValues = p1 as Y_2
                val composer = p2 as E0.m_2
                val changed = (p3 as Number).toInt()
                // Same flag arithmetic as kind 1. Changed 16 with f false becomes 18 and reaches
                // B(); with f true it becomes 20 and the screen is always drawn.
                val flags = if ((changed and 0xe) == 0) changed or (if ((composer as E0.q_2).f(paddingValues)) 4 else 2) else changed
                if ((flags and 0x5b) == 18) {
                    val composerImpl = composer as E0.q_2
                    if (composerImpl.B()) {
                        composerImpl.O()
                        return Unit
                    }
                }
                // title must be an S0_2 holding a CheckEmailCodeUiState, and its value is read on
                // every call. The email from theme goes to the screen, to PasswordToggleContent
                // and to NavActionLambda.
                val state = (title as S0_2<*>).value as CheckEmailCodeUiState
                val email = theme as String
                val params = config as CodeScreenParams
                val viewModel = options as AccountViewModel
                // The three CodeFieldUpdater indexes 0 to 2 share one AccountViewModel.
                // NavActionLambda casts callback to Activity, so this kind needs an Activity
                // there.
                AuthScreens.showAuthScreen(
                    state,
                    email,
                    params,
                    CodeFieldUpdater(viewModel, 0),
                    CodeFieldUpdater(viewModel, 1),
                    CodeFieldUpdater(viewModel, 2),
                    PasswordToggleContent(16, viewModel, email),
                    NavActionLambda(viewModel, callback as Activity, email, 16),
                    androidx.compose.foundation.layout.b_2.j(modifier, paddingValues),
                    composer,
                    0,
                )
            }
        }
        return Unit
    }
}
