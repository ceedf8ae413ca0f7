/*
 * Supplies a three-argument composable body whose layout is chosen by kind, and the constructor
 * used fixes that kind. Kind 0 builds a calendar-or-filter panel inside the given padding, and any
 * other kind builds a ratings, coverage and carrier-picker section inside a list item. Fields are
 * typed Any and cast back in invoke, so their meaning depends on kind. Each branch first checks
 * the change bits in p3 and skips when the composer allows it; otherwise it emits column, box and
 * row nodes and closes every group it opens.
 */
package app.booking.dialog

import android.content.Context
import androidx.compose.foundation.a_2
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import app.actions.ActionLambda
import app.callbacks.ViewModelCallback
import app.composable.ComposableLambdas
import app.filters.FilterAction
import app.filters.FilterUiState
import app.filters.FilterViewModel
import app.font.FontWeights
import app.graphics.Shapes
import app.layout.Arrangements
import app.layout.BoxLayout
import app.layout.ColumnLayout
import app.layout.ColumnScopeModifiers
import app.layout.ContentPadding
import app.layout.RowLayout
import app.layout.Spacers
import app.lazylist.ItemScope
import app.material.Icons
import app.material.Menus
import app.material.Texts
import app.menus.MenuContentLambda
import app.node.NodeSetters
import app.ratings.RatingSections
import app.reviews2.FacilityReviewUiState
import app.reviews.RatingsReviewsViewModel
import app.reviews.ReviewsAction
import app.runtime.Composer
import app.runtime.ComposerImpl
import app.runtime.ComposerMarkers
import app.runtime.MutableStateValue
import app.runtime.NodeUpdates
import app.runtime.StateValue
import app.shape.RoundedShapes
import app.text.TextAppearance
import app.theme.AppColors
import app.actions2.AppTypography
import app.theme.ColorLocals
import app.theme.Dimens
import app.theme.DimensLocals
import app.toggles.StateLambda
import app.ui.Alignments
import app.ui.EmptyModifier
import app.ui.ModifierMaterializer
import app.uikit.Painters
import app.uikit.Strings
import app.uikit.SwitchRow
import app.uikit.TextUnits
import app.widgets.ClipModifiers
import app.widgets.RatingSummaryRow
import app.widgets.SelectionField
import com.seltalor.r1smobile.model.RatingCoverage
import com.seltalor.r1smobile.model.ratingContentDescription
import com.seltalor.r1smobile.utilities.orZero
import com.google.android.gms.internal.measurement.t1_2
import app.compose.GeneratedCodeHelpers
import com.seltalor.r1smobile.R

/**
 * Callers pass it where a (padding or item scope, composer, change flags) body is expected; invoke
 * returns Unit whether it emitted content or skipped.
 */
class RatingScreenLambda : (Any?, Any?, Any?) -> Any {
    /**
     * Set to 0 by the second constructor and 1 by the first; invoke treats every value other than
     * 0 like 1.
     */
    val kind: Int
    val dimens: Dimens
    /**
     * These slots are shared between the two kinds. With kind 1 they hold colors, heading text,
     * review state, the reviews view model, the context, the menu-expanded state and the carrier
     * labels. With kind 0 the same slots hold click callbacks, the calendar model, the
     * calendar-visible state and the filter view model.
     */
    val theme: Any
    val title: Any
    val stateHolder: Any
    val viewModel: Any
    val context: Any
    /**
     * This is the only slot besides dimens with a concrete type: it holds the menu-expanded state
     * for kind 1 and the filter UI state for kind 0.
     */
    val uiState: StateValue
    val labels: Any

    /**
     * Builds the review-section variant; each argument must keep its declared type, because invoke
     * casts each slot back and a mismatch throws ClassCastException.
     */
    constructor(
        theme: AppColors,
        title: String,
        stateHolder: MutableStateValue,
        dimens: Dimens,
        viewModel: RatingsReviewsViewModel,
        context: Context,
        uiState: MutableStateValue,
        labels: Array<String>,
    ) {
        this.kind = 1
        this.theme = theme
        this.title = title
        this.stateHolder = stateHolder
        this.dimens = dimens
        this.viewModel = viewModel
        this.context = context
        this.uiState = uiState
        this.labels = labels
    }

    /**
     * Builds the calendar/filter variant. invoke reads theme as the selection-field click,
     * viewModel as the day-selected callback, title as the done callback, context as the
     * calendar-visible state and labels as the filter view model.
     */
    constructor(
        dimens: Dimens,
        theme: () -> Unit,
        stateHolder: CalendarViewModel,
        viewModel: (Any?, Any?) -> Unit,
        title: () -> Unit,
        context: MutableStateValue,
        labels: FilterViewModel,
        uiState: MutableStateValue,
    ) {
        this.kind = 0
        this.dimens = dimens
        this.theme = theme
        this.stateHolder = stateHolder
        this.viewModel = viewModel
        this.title = title
        this.context = context
        this.labels = labels
        this.uiState = uiState
    }

    /**
     * p1 is the padding values for kind 0 or an item scope otherwise, p2 is the composer and p3 is
     * an Int of change flags; wrong types throw ClassCastException at the casts.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (this.kind) {
            0 -> {
                val paddingValues = p1 as ContentPadding
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When the low three bits of changed carry nothing about paddingValues, the
                // composer is asked: 4 means it changed and 2 that it did not. With changed=0 and
                // new padding, dirty becomes 4.
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if ((composer as ComposerImpl).changed(paddingValues)) 4 else 2)
                } else {
                    changed
                }
                // Skips only when dirty masked by 0x5b is exactly 18, so bit 16 must come from the
                // caller. changed=16 with unchanged padding gives dirty=18, and the group is
                // skipped while the composer is skipping; changed=0 gives at most 4, and the body
                // always runs.
                if ((dirty and 0x5b) == 18 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // fillMaxSize is reused below as the switch row's modifier.
                    val fillMaxSize = c_2.c
                    val paddedModifier = b_2.j(fillMaxSize, paddingValues)
                    val localColors = ColorLocals.localColors
                    val composerImpl = composer as ComposerImpl
                    // The column's background comes from the colors the composition provides
                    // through ColorLocals, not from the stored theme slot.
                    val backgroundModifier = a_2.b(
                        paddedModifier,
                        (composerImpl.consume(localColors) as AppColors).background,
                        Shapes.rectangle,
                    )
                    val onSelectionClick = this.theme as () -> Unit
                    val calendarViewModel = this.stateHolder as CalendarViewModel
                    val onDaySelected = this.viewModel as (Any?, Any?) -> Unit
                    val onDone = this.title as () -> Unit
                    val calendarVisible = this.context as StateValue
                    val filterViewModel = this.labels as FilterViewModel
                    // The policy, key hash, locals and modifier are all captured before
                    // startReusableNode. They are then applied to a newly created node when
                    // inserting, or to the existing node on recomposition.
                    val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val columnKeyHash = composerImpl.compoundKeyHash
                    val columnLocals = composerImpl.currentCompositionLocalMap
                    val columnModifier = ModifierMaterializer.materialize(composer, backgroundModifier)
                    val nodeFactory = NodeSetters.nodeFactory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    NodeUpdates.set(composer, setMeasurePolicy, columnPolicy)
                    val setCompositionLocalMap = NodeSetters.setCompositionLocalMap
                    NodeUpdates.set(composer, setCompositionLocalMap, columnLocals)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is written only on first insert or when the remembered one
                    // differs, so an unchanged hash costs no node update.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    NodeUpdates.set(composer, setModifier, columnModifier)
                    // Drawn above both branches, so the toggle stays visible whichever content
                    // calendarVisible selects; it reads the same value as the branch test below.
                    ViewToggle.show(
                        calendarVisible.value as Boolean,
                        CalendarViewModelAction(calendarViewModel, 0),
                        CalendarViewModelAction(calendarViewModel, 1),
                        null,
                        composer,
                        0,
                    )
                    // Opens a replace group whose key differs from the calendar branch's, so
                    // flipping calendarVisible swaps the whole group instead of matching slots
                    // across the two layouts.
                    if (!(calendarVisible.value as Boolean)) {
                        composerImpl.startReplaceGroup(607488140)
                        // The box is given weight 1 in the column, and the selection field is
                        // emitted after it, below it.
                        val boxModifier = c_2.d(ColumnScopeModifiers.weight(EmptyModifier.instance, 1.0f), 1.0f)
                        val dimens = this.dimens
                        val spacing = dimens.spacingLarge
                        val paddedBox = b_2.n(boxModifier, spacing, spacing, spacing, dimens.spacingXLarge)
                        val boxPolicy = BoxLayout.measurePolicy(Alignments.topStart, false)
                        val boxKeyHash = composerImpl.compoundKeyHash
                        val boxLocals = composerImpl.currentCompositionLocalMap
                        val boxContentModifier = ModifierMaterializer.materialize(composer, paddedBox)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        NodeUpdates.set(composer, setMeasurePolicy, boxPolicy)
                        NodeUpdates.set(composer, setCompositionLocalMap, boxLocals)
                        if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                            GeneratedCodeHelpers.storeCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
                        }
                        NodeUpdates.set(composer, setModifier, boxContentModifier)
                        // Both switch callbacks are FilterAction objects bound to the filter view
                        // model with codes 2 and 3, so what the switch does lives there.
                        SwitchRow.show(
                            filterViewModel.toggleState,
                            fillMaxSize,
                            false,
                            null,
                            FilterAction(filterViewModel, 2),
                            FilterAction(filterViewModel, 3),
                            null,
                            composer,
                            3504,
                        )
                        // Closes the box node only; the replace group stays open, so the selection
                        // field is emitted inside it as the box's sibling in the column.
                        composerImpl.end(true)
                        val label = Strings.stringResource(composer, R.string.clear_button_label)
                        val filterState = this.uiState
                        // Text, selection flag and enabled flag all come from the current
                        // FilterUiState, and the clear-button string is passed as the field's
                        // label.
                        SelectionField.show(
                            label,
                            (filterState.value as FilterUiState).selectionText,
                            (filterState.value as FilterUiState).hasSelection,
                            (filterState.value as FilterUiState).isEnabled,
                            ActionLambda(23, filterViewModel, onDone),
                            onSelectionClick,
                            null,
                            composer,
                            0,
                            64,
                        )
                        // Closes the filter branch's replace group; the column itself closes after
                        // the if/else.
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(608886705)
                        // The calendar branch shows only the calendar section. It is fed the
                        // clamped month count and flex-month keys from CalendarViewModel, plus the
                        // day-selected and done callbacks.
                        CalendarSection.show(
                            onDaySelected,
                            null,
                            calendarViewModel.monthCount,
                            onDone,
                            calendarViewModel.flexMonthKeys,
                            composer,
                            32768,
                            2,
                        )
                        composerImpl.end(false)
                    }
                    // Closes the column node opened before the toggle, balancing its
                    // startReusableNode.
                    composerImpl.end(true)
                }
                return Unit
            }
            else -> {
                // The item scope is cast only as a type check; nothing below uses it.
                p1 as ItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // There is no composer.changed call here, so the skip test uses p3 alone.
                // changed=16 gives 16 and 0x51 = 16 and skips while the composer is skipping;
                // changed=17 gives 17 and runs the body.
                if ((changed and 0x51) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // modifier is the empty base reused for every spacer and nested modifier
                    // below.
                    val modifier = EmptyModifier.instance
                    val fillWidth = c_2.d(modifier, 1.0f)
                    // Casts the kind-1 slots back; here the first constructor's parameter names
                    // match how each slot is used.
                    val colors = this.theme as AppColors
                    val heading = this.title as String
                    val reviewState = this.stateHolder as MutableStateValue
                    val reviewsViewModel = this.viewModel as RatingsReviewsViewModel
                    val appContext = this.context as Context
                    val menuExpanded = this.uiState as MutableStateValue
                    val carrierLabels = this.labels as Array<String>
                    val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val composerImpl = composer as ComposerImpl
                    val columnKeyHash = composerImpl.compoundKeyHash
                    val columnLocals = composerImpl.currentCompositionLocalMap
                    val columnModifier = ModifierMaterializer.materialize(composer, fillWidth)
                    val nodeFactory = NodeSetters.nodeFactory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    NodeUpdates.set(composer, NodeSetters.setMeasurePolicy, columnPolicy)
                    NodeUpdates.set(composer, NodeSetters.setCompositionLocalMap, columnLocals)
                    val columnKeyHashSetter = NodeSetters.setCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, columnKeyHashSetter)
                    }
                    NodeUpdates.set(composer, NodeSetters.setModifier, columnModifier)
                    val typography = AppTypography.typography
                    val titleStyle = typography.titleStyle
                    val titleSize = TextUnits.sp(20)
                    val fontWeight = FontWeights.bold
                    // The heading style is the typography's title style resized to 20 sp and bold;
                    // the coverage title below uses the same base at 16 sp.
                    val headingStyle = TextAppearance.copy(
                        titleStyle, 0L, titleSize, fontWeight, null, null, 0L, 0L, null, 16777209,
                    )
                    Texts.text(
                        heading, null, colors.textPrimary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        headingStyle, composer, 0, 0, 65530,
                    )
                    // summary gates everything after the heading: when it is null, only the
                    // heading is shown.
                    val summary = (reviewState.value as FacilityReviewUiState).summary
                    // This replace group is opened before the null check and closed after it, so
                    // the group structure is the same whether or not the summary exists.
                    composerImpl.startReplaceGroup(-1655347350)
                    if (summary != null) {
                        val dimens = this.dimens
                        val topPadding = dimens.spacingSmall
                        val cornerRadius = dimens.cornerRadius
                        val sectionSpacing = dimens.spacingMedium
                        val ratingModifier = b_2.o(modifier, 0.0f, topPadding, 0.0f, 0.0f, 13)
                        val averageRating = summary.averageRating
                        RatingSummaryRow.show(
                            ratingModifier,
                            averageRating?.toFloat().orZero,
                            summary.numberOfRatings.orZero(),
                            summary.ratingContentDescription,
                            composer,
                            0,
                            0,
                        )
                        Spacers.spacer(composer, c_2.k(modifier, sectionSpacing))
                        // The rating label is built only when a rating is selected: with 4
                        // selected it is review_rating_label formatted with 4, and with none it is
                        // null. ViewModelCallback 11 and ReviewsAction 1 are the section's
                        // callbacks, both bound to the reviews view model.
                        val selectedRating = (reviewState.value as FacilityReviewUiState).selectedRating
                        val ratingValue = (reviewState.value as FacilityReviewUiState).selectedRating
                        RatingSections.userRating(
                            summary,
                            selectedRating,
                            if (ratingValue != null) appContext.getString(R.string.review_rating_label, ratingValue) else null,
                            ViewModelCallback(reviewsViewModel, 11),
                            ReviewsAction(reviewsViewModel, 1),
                            composer,
                            8,
                        )
                        Spacers.spacer(composer, c_2.k(modifier, dimens.spacingLarge))
                        val coverageTitle = Strings.stringResource(composer, R.string.review_coverage_title)
                        val coverageStyle = TextAppearance.copy(
                            typography.titleStyle, 0L, TextUnits.sp(16), fontWeight, null, null, 0L, 0L, null,
                            16777209,
                        )
                        Texts.text(
                            coverageTitle, null, colors.textPrimary, 0L, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, coverageStyle, composer, 0, 0, 65530,
                        )
                        Spacers.spacer(composer, c_2.k(modifier, sectionSpacing))
                        // Coverage is taken from the view model's uiState, not from reviewState. A
                        // missing summary there gives an empty list, in which case all four
                        // carriers are added with zero values.
                        val latestSummary = (reviewsViewModel.uiState.value as FacilityReviewUiState).summary
                        val coverageRatings = latestSummary?.aggregateCellCoverageRatings ?: emptyList()
                        val carriers = listOf("AT&T", "Sprint", "T-Mobile", "Verizon")
                        // Example: if the summary has only a Verizon rating, allCoverage becomes
                        // Verizon, then zero entries for AT&T, Sprint and T-Mobile in list order.
                        // Names match by exact string equality, and ratings for other carriers are
                        // kept as they are.
                        val allCoverage = coverageRatings.toMutableList()
                        // Carriers without a rating in the summary are still listed, with zero coverage.
                        for (carrier in carriers) {
                            if (coverageRatings.none { it.carrier == carrier }) {
                                allCoverage.add(RatingCoverage(0.0, carrier, 0))
                            }
                        }
                        RatingSections.carrierCoverage(allCoverage, composer, 8)
                        Spacers.spacer(composer, c_2.k(modifier, dimens.spacingXLarge))
                        // Carrier picker: an outer box holds the clickable field and, emitted
                        // after it, the dropdown menu.
                        val boxModifier = c_2.d(modifier, 1.0f)
                        val topStart = Alignments.topStart
                        val boxPolicy = BoxLayout.measurePolicy(topStart, false)
                        val boxKeyHash = composerImpl.compoundKeyHash
                        val boxLocals = composerImpl.currentCompositionLocalMap
                        val boxContentModifier = ModifierMaterializer.materialize(composer, boxModifier)
                        val boxFactory = NodeSetters.nodeFactory
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(boxFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        val setMeasurePolicy = NodeSetters.setMeasurePolicy
                        NodeUpdates.set(composer, setMeasurePolicy, boxPolicy)
                        val setCompositionLocalMap = NodeSetters.setCompositionLocalMap
                        NodeUpdates.set(composer, setCompositionLocalMap, boxLocals)
                        val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                        if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                            GeneratedCodeHelpers.storeCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
                        }
                        val setModifier = NodeSetters.setModifier
                        NodeUpdates.set(composer, setModifier, boxContentModifier)
                        // The field is clipped to the same rounded shape, of dimens.cornerRadius,
                        // that its border uses, with fieldBackground and fieldBorder taken from
                        // the stored colors.
                        val clippedField = ClipModifiers.clip(
                            c_2.f(c_2.d(modifier, 1.0f), 40),
                            RoundedShapes.rounded(cornerRadius),
                        )
                        val fieldBackground = colors.fieldBackground
                        val rectangle = Shapes.rectangle
                        val borderedField = t1_2.a(
                            a_2.b(clippedField, fieldBackground, rectangle),
                            1,
                            colors.fieldBorder,
                            RoundedShapes.rounded(cornerRadius),
                        )
                        val fieldPadding = dimens.spacingXSmall
                        val paddedField = b_2.n(borderedField, fieldPadding, fieldPadding, fieldPadding, fieldPadding)
                        // The open-menu lambda is remembered in its own replace group. On first
                        // composition rememberedValue returns ComposerMarkers.empty, so the lambda
                        // is created and stored once, and later recompositions get the same
                        // instance back.
                        composerImpl.startReplaceGroup(172645644)
                        var openMenu = composerImpl.rememberedValue()
                        val empty = ComposerMarkers.empty
                        if (openMenu === empty) {
                            openMenu = StateLambda(menuExpanded, 26)
                            composerImpl.updateRememberedValue(openMenu)
                        }
                        val onOpenMenu = openMenu as () -> Unit
                        composerImpl.end(false)
                        val clickableField = a_2.f(7, paddedField, onOpenMenu, null, false)
                        val fieldPolicy = BoxLayout.measurePolicy(topStart, false)
                        val fieldKeyHash = composerImpl.compoundKeyHash
                        val fieldLocals = composerImpl.currentCompositionLocalMap
                        val fieldContentModifier = ModifierMaterializer.materialize(composer, clickableField)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(boxFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        NodeUpdates.set(composer, setMeasurePolicy, fieldPolicy)
                        NodeUpdates.set(composer, setCompositionLocalMap, fieldLocals)
                        if (composerImpl.inserting || composerImpl.rememberedValue() != fieldKeyHash) {
                            GeneratedCodeHelpers.storeCompositeKeyHash(fieldKeyHash, composerImpl, fieldKeyHash, setCompositeKeyHash)
                        }
                        NodeUpdates.set(composer, setModifier, fieldContentModifier)
                        // Inside the field, a row spreads the carrier label and the expand icon
                        // apart with spaceBetween and centers them vertically.
                        val rowModifier = b_2.o(c_2.c, 0.0f, 0.0f, dimens.spacingXSmall, 0.0f, 11)
                        val centerVertically = Alignments.centerVertically
                        val rowPolicy = RowLayout.measurePolicy(Arrangements.spaceBetween, centerVertically, composer, 54)
                        val rowKeyHash = composerImpl.compoundKeyHash
                        val rowLocals = composerImpl.currentCompositionLocalMap
                        val rowContentModifier = ModifierMaterializer.materialize(composer, rowModifier)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(boxFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        NodeUpdates.set(composer, setMeasurePolicy, rowPolicy)
                        NodeUpdates.set(composer, setCompositionLocalMap, rowLocals)
                        if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                            GeneratedCodeHelpers.storeCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
                        }
                        NodeUpdates.set(composer, setModifier, rowContentModifier)
                        // An index outside carrierLabels, e.g. 5 with four labels or -1, yields
                        // null and so an empty label.
                        val selectedLabel = carrierLabels.getOrNull(
                            (reviewState.value as FacilityReviewUiState).selectedCarrierIndex,
                        )
                        val labelText = selectedLabel ?: ""
                        val labelStyle = TextAppearance.copy(
                            AppTypography.typography.bodyStyle, 0L, TextUnits.sp(14), null, null, null, 0L, 0L,
                            null, 16777213,
                        )
                        Texts.text(
                            labelText, null, colors.textPrimary, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, labelStyle, composer, 0, 0, 65530,
                        )
                        Icons.icon(
                            Painters.painterResource(R.drawable.ic_expand_more, 0, composer),
                            null,
                            c_2.k(modifier, 20),
                            colors.iconTint,
                            composer,
                            440,
                            0,
                        )
                        // Closes the row, then the field box; the outer box stays open for the
                        // menu.
                        composerImpl.end(true)
                        composerImpl.end(true)
                        // expanded is read once per composition from menuExpanded, the same state
                        // that both remembered StateLambda objects and the menu content capture.
                        val expanded = menuExpanded.value as Boolean
                        composerImpl.startReplaceGroup(172693645)
                        // Uses the same remember pattern as the open lambda under its own key, so
                        // the dismiss callback keeps one instance across recompositions.
                        var dismissMenu = composerImpl.rememberedValue()
                        if (dismissMenu === empty) {
                            dismissMenu = StateLambda(menuExpanded, 27)
                            composerImpl.updateRememberedValue(dismissMenu)
                        }
                        val onDismissMenu = dismissMenu as () -> Unit
                        composerImpl.end(false)
                        // The menu content is wrapped through ComposableLambdas.create with a
                        // fixed key and receives the labels, colors, view model and menuExpanded.
                        Menus.dropdownMenu(
                            expanded,
                            onDismissMenu,
                            c_2.o(a_2.b(modifier, colors.menuBackground, rectangle), 320),
                            0L,
                            null,
                            null,
                            ComposableLambdas.create(
                                1972180088,
                                MenuContentLambda(carrierLabels, colors, reviewsViewModel, menuExpanded, 7),
                                composer,
                            ),
                            composer,
                            1572912,
                        )
                        // Closes the outer picker box.
                        composerImpl.end(true)
                        val localDimens = DimensLocals.localDimens
                        val currentComposer = composer as ComposerImpl
                        // The final spacer reads dimens from the composition local instead of
                        // this.dimens, falling back to DimensLocals.defaultDimens when no value is
                        // provided.
                        val currentDimens = currentComposer.consume(localDimens) as Dimens?
                        Spacers.spacer(
                            composer,
                            c_2.k(modifier, (currentDimens ?: DimensLocals.defaultDimens(currentComposer)).spacingXXLarge),
                        )
                    }
                    // Closes the replace group opened before the summary check, on both the null
                    // and non-null paths; the next end closes the column.
                    composerImpl.end(false)
                    composerImpl.end(true)
                }
                return Unit
            }
        }
    }
}
