/*
 * Emits one card body through the composer, reading item as a CampgroundCardUiModel when variant
 * is 0 and as a MiraVanUiModel otherwise. Both branches build the same nested tree: an outer node
 * with cardBackground, a 125f node holding the U3.q_2.c call for imageUrl plus an optional
 * availability badge, a content node with a type label row, title, optional subtitle and
 * description, and a 30f bottom node with rating parts or an l0.b_2.b call and an optional price.
 * The four constructor fields are fixed inputs read by both branches. Each Y() and U(...) call on
 * the composer is matched later, in reverse order, by a p(true), a p(false) or a flag of the
 * closing w0.j.c call, so any added, removed or moved node must keep that pairing.
 */
package app.zentenix.state

import android.content.Context
import androidx.compose.foundation.layout.c_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.campground.ui.CampgroundCardUiModel
import app.search.ui2.AppTheme
import app.search.ui2.TextWidgets
import app.theme.Dimens
import app.theme.Typography
import app.ui2.PainterResources
import B0.d4_2
import B0.e1_2
import com.seltalor.r1smobile.utilities.titleCased
import app.compose.GeneratedCodeHelpers
import java.util.Locale
import l0.d0_2
import l0.s_2
import miravan.MiraVanUiModel
import com.seltalor.r1smobile.R

// Card body: variant 0 renders a campground card, any other variant a tour card.
class CardContentLambda(
    @JvmField val dimens: Dimens,
    @JvmField val item: Any?,
    @JvmField val tint: Long,
    @JvmField val variant: Int
) : Function3<s_2, E0.m_2?, Int, Unit> {

    /**
     * Both branches apply the same mask to changed. With changed = 16, 16 and 0x51 gives 16, so
     * whether the body runs depends on B(). With changed = 0 or 17, the result is 0 or 17, and the
     * body always runs. The only result is what is emitted through composer.
     */
    override fun invoke(cardScope: s_2, composer: E0.m_2?, changed: Int) {
        // Only the exact value 0 is tested. The values 1, -1 and every other Int take the else
        // branch, so a further card kind needs its own case above the else.
        when (variant) {
            0 -> {
                // This cast comes before the skip test, so a null composer or one that is not an
                // E0.q_2 throws even on a call that would otherwise be skipped.
                val composerImpl = composer as E0.q_2
                // Skip when the inputs are unchanged and the composer allows skipping
                if ((changed and 0x51) != 16 || !composerImpl.B()) {
                    // c_2.c is used twice: as the base of the outer background modifier and again
                    // as the modifier passed to the U3.q_2.c call. Changing it affects both
                    // places.
                    val fillModifier = c_2.c
                    // cardBackground is read from AppTheme.colors(composer) each time this body
                    // runs, not stored in a field.
                    val backgroundModifier2 = androidx.compose.foundation.a_2.b(fillModifier, AppTheme.colors(composer).cardBackground, X0.n_2.a)
                    val dimens = dimens
                    // Four spacing values are copied once and reused. spacingSuperTiny (f) sizes
                    // both e1_2.a calls. spacingSmall (f2) serves the subtitle and description
                    // gaps and the rating row. spacingMini (f3) serves the content padding, label
                    // row and bottom node. spacingTiny (dimension) serves the badge's outer call,
                    // the label row and the gap under it.
                    val f = dimens.spacingSuperTiny
                    val f2 = dimens.spacingSmall
                    val f3 = dimens.spacingMini
                    val dimension = dimens.spacingTiny
                    // This cast sits inside the non-skipped path. An item of the wrong type
                    // therefore throws only when the body actually runs; a skipped call never
                    // checks it.
                    val campgroundCardUiModel = item as CampgroundCardUiModel
                    // The content node further down passes the same pair, l0.i_2.c and Q0.b_2.m.
                    // Changing one of them without the other makes the two nodes differ.
                    val measurePolicyA = l0.q_2.a(l0.i_2.c, Q0.b_2.m, composer, 0)
                    // P is read before Y() and compared with K() only after the node call. The
                    // store below therefore runs when O is true, or when K() no longer equals this
                    // earlier value. Every nested node in this method repeats this
                    // read-then-compare order.
                    val currentCompositeKeyHash = composerImpl.P
                    val currentCompositionLocalMap = composerImpl.m()
                    // Q0.a_2.c receives the finished modifier chain, so all modifier calls for a
                    // node must come before this point. The same holds for each node below.
                    val modifierParent = Q0.a_2.c(composer, backgroundModifier2)
                    o1.k.K3.javaClass
                    // nodeFactory is read once here and passed to each l(...) call in this branch.
                    val nodeFactory = o1.j.b
                    // This Y() for the outer node is closed by the last true flag of the w0.j.c
                    // call at the end of the branch, not by a separate p(true).
                    composerImpl.Y()
                    // nodeFactory is used only on the O path; the other path calls h0 with no
                    // arguments.
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    // The three E0.d_2.U calls pair o1.j.f with the measure policy, o1.j.e with
                    // the local map and o1.j.d with the modifier. The key-hash store sits between
                    // the second and third calls, and every node in this method keeps that order.
                    E0.d_2.U(composerImpl, o1.j.f, measurePolicyA)
                    E0.d_2.U(composerImpl, o1.j.e, currentCompositionLocalMap)
                    // When O is false and K() still equals the value read before Y(), nothing is
                    // stored. Otherwise the same hash goes in as both the first and third
                    // arguments, together with o1.j.g.
                    if (composerImpl.O || composerImpl.K() != currentCompositeKeyHash) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash, composerImpl, currentCompositeKeyHash, o1.j.g)
                    }
                    E0.d_2.U(composerImpl, o1.j.d, modifierParent)
                    // The next node holds the U3.q_2.c call and the optional badge as its
                    // children. It is built from 1.0f and then a fixed 125f, which, unlike the
                    // spacing elsewhere, does not come from dimens.
                    val sizeModifier = c_2.d(Q0.n_2.a, 1.0f)
                    val sizeModifier2 = c_2.f(sizeModifier, 125f)
                    // The badge node reuses Q0.b_2.a with false. The box around the type drawable
                    // and the bottom box pass Q0.b_2.d instead.
                    val measurePolicy = l0.m_2.e(Q0.b_2.a, false)
                    val currentCompositeKeyHash2 = composerImpl.P
                    val currentCompositionLocalMap2 = composerImpl.m()
                    val modifierParent2 = Q0.a_2.c(composer, sizeModifier2)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    E0.d_2.U(composerImpl, o1.j.f, measurePolicy)
                    E0.d_2.U(composerImpl, o1.j.e, currentCompositionLocalMap2)
                    if (composerImpl.O || composerImpl.K() != currentCompositeKeyHash2) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash2, composerImpl, currentCompositeKeyHash2, o1.j.g)
                    }
                    E0.d_2.U(composerImpl, o1.j.d, modifierParent2)
                    // The value read from AndroidCompositionLocals_androidKt.b is cast to Context,
                    // and that cast throws if the value is anything else.
                    val imageRequestBuilder = e4.h_2(composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context)
                    // title feeds both the second argument of U3.q_2.c and the headline text
                    // further down. isDayUse drives both the choice of drawable and the label
                    // text.
                    val str = campgroundCardUiModel.imageUrl
                    val z = campgroundCardUiModel.isDayUse
                    val str2 = campgroundCardUiModel.title
                    // imageUrl is assigned to the builder's c field before b() and a() are called
                    // on that same builder.
                    imageRequestBuilder.c = str
                    imageRequestBuilder.b()
                    // The image_fallback painter is created twice, once for each of two argument
                    // slots. 37256 and 15328 are passed as fixed ints.
                    U3.q_2.c(imageRequestBuilder.a(), str2, fillModifier, PainterResources.painter(R.drawable.image_fallback, 0, composer), PainterResources.painter(R.drawable.image_fallback, 0, composer), null, composer, 37256, 15328)
                    val str3 = campgroundCardUiModel.availability
                    // The p(false) after the if matches this U(-1333644823) whether or not
                    // availability is null, so the pairing is the same in both cases.
                    composerImpl.U(-1333644823)
                    // A null availability adds no badge node at all. An empty string is not null,
                    // so it still gets a badge node with empty text.
                    if (str3 != null) {
                        val dimension2 = dimens.spacingMiniX
                        // The chain is built inside out, and each call wraps the one before it.
                        // The order is: a_2.a.a with Q0.b_2.a, then b_2.o with spacingMiniX twice
                        // and 12, then background with badgeBackground and a borderRadiusSmall
                        // shape from r0.e_2.a, then b_2.l with spacingMiniX and spacingTiny.
                        // Moving a step changes the result.
                        val modifier = androidx.compose.foundation.layout.b_2.l(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.b_2.o(androidx.compose.foundation.layout.a_2.a.a(Q0.n_2.a, Q0.b_2.a), dimension2, dimension2, 0.0f, 0.0f, 12), AppTheme.colors(composer).badgeBackground, r0.e_2.a(dimens.borderRadiusSmall)), dimens.spacingMiniX, dimension)
                        val measurePolicy2 = l0.m_2.e(Q0.b_2.a, false)
                        val currentCompositeKeyHash3 = composerImpl.P
                        val currentCompositionLocalMap3 = composerImpl.m()
                        val modifierParent3 = Q0.a_2.c(composer, modifier)
                        composerImpl.Y()
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.h0()
                        }
                        E0.d_2.U(composerImpl, o1.j.f, measurePolicy2)
                        E0.d_2.U(composerImpl, o1.j.e, currentCompositionLocalMap3)
                        if (composerImpl.O || composerImpl.K() != currentCompositeKeyHash3) {
                            GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash3, composerImpl, currentCompositeKeyHash3, o1.j.g)
                        }
                        E0.d_2.U(composerImpl, o1.j.d, modifierParent3)
                        // uppercase(Locale.ROOT) gives the same text on every device locale; for
                        // example, "open" becomes "OPEN".
                        d4_2.b(str3.uppercase(Locale.ROOT), null, AppTheme.colors(composer).onBadge, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, Typography.headlineSmallStyle, composer, 0, 1572864, 65530)
                        // This p(true) closes the badge node's Y(). It has to stay inside the if,
                        // because that Y() happens only when availability is non-null.
                        composerImpl.p(true)
                    }
                    // p(false) here matches U(-1333644823), and the p(true) after it matches the
                    // Y() of the node built with the 125f value. Swapping the two would pair each
                    // with the wrong opening call.
                    composerImpl.p(false)
                    composerImpl.p(true)
                    val modifierD = c_2.d(Q0.n_2.a, 1.0f)
                    // The content node passes 1.0f twice, first to c_2.d and then to s_2.a.
                    // spacingMini goes in as both trailing arguments of b_2.l.
                    val modifierL = androidx.compose.foundation.layout.b_2.l(s_2.a(modifierD, 1.0f), f3, f3)
                    val measurePolicyA2 = l0.q_2.a(l0.i_2.c, Q0.b_2.m, composer, 0)
                    val currentCompositeKeyHash4 = composerImpl.P
                    val currentCompositionLocalMap4 = composerImpl.m()
                    val modifierParent4 = Q0.a_2.c(composer, modifierL)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    E0.d_2.U(composerImpl, o1.j.f, measurePolicyA2)
                    E0.d_2.U(composerImpl, o1.j.e, currentCompositionLocalMap4)
                    if (composerImpl.O || composerImpl.K() != currentCompositeKeyHash4) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash4, composerImpl, currentCompositeKeyHash4, o1.j.g)
                    }
                    E0.d_2.U(composerImpl, o1.j.d, modifierParent4)
                    // The label row passes 0.0f, spacingTiny and 1 to b_2.m, the same pattern the
                    // other branch uses with its own spacingTiny.
                    val composedModifierM = androidx.compose.foundation.layout.b_2.m(Q0.n_2.a, 0.0f, dimension, 1)
                    // The label and rating rows use l0.i_2.h with a spacing value and 48. The
                    // bottom row passes l0.i_2.g and 54 instead.
                    val verticalHolderB = d0_2.b(l0.i_2.h(f3), Q0.b_2.k, composer, 48)
                    val currentCompositeKeyHash5 = composerImpl.P
                    val currentCompositionLocalMap5 = composerImpl.m()
                    val modifierParent5 = Q0.a_2.c(composer, composedModifierM)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    E0.d_2.U(composerImpl, o1.j.f, verticalHolderB)
                    E0.d_2.U(composerImpl, o1.j.e, currentCompositionLocalMap5)
                    if (composerImpl.O || composerImpl.K() != currentCompositeKeyHash5) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash5, composerImpl, currentCompositeKeyHash5, o1.j.g)
                    }
                    E0.d_2.U(composerImpl, o1.j.d, modifierParent5)
                    // The box is sized from iconBoxSize, while the e1_2.a call inside gets
                    // spacingSuperTiny. The two sizes are therefore set independently.
                    val sizeModifierK = c_2.k(Q0.n_2.a, dimens.iconBoxSize)
                    val measurePolicyE = l0.m_2.e(Q0.b_2.d, false)
                    val currentCompositeKeyHash6 = composerImpl.P
                    val currentCompositionLocalMap6 = composerImpl.m()
                    val modifierParent6 = Q0.a_2.c(composer, sizeModifierK)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    E0.d_2.U(composerImpl, o1.j.f, measurePolicyE)
                    E0.d_2.U(composerImpl, o1.j.e, currentCompositionLocalMap6)
                    if (composerImpl.O || composerImpl.K() != currentCompositeKeyHash6) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash6, composerImpl, currentCompositeKeyHash6, o1.j.g)
                    }
                    E0.d_2.U(composerImpl, o1.j.d, modifierParent6)
                    // isDayUse alone picks the drawable: true gives ic_day_use and false gives
                    // ic_inventory_campground, whatever entityType holds. tint is the fourth
                    // argument here, whereas the ic_rating_star call below gets ratingStar.
                    e1_2.a(PainterResources.painter(if (z) R.drawable.ic_day_use else R.drawable.ic_inventory_campground, 0, composer), null, c_2.k(Q0.n_2.a, f), tint, composer, 56, 0)
                    // This p(true) closes the iconBoxSize box. The next p(true), after the label
                    // text, closes the label row.
                    composerImpl.p(true)
                    val str4 = campgroundCardUiModel.entityType
                    // isDayUse wins over entityType. For example, isDayUse true with entityType
                    // "campsite" gives "DAY USE". With isDayUse false, "campsite" gives
                    // "CAMPSITE", and any other value goes through titleCased before uppercasing.
                    // Matching is exact, so "Campground" takes the titleCased path.
                    val strToUpperCase = (if (z) "Day Use" else if (str4 == "campground") "Campground" else if (str4 == "campsite") "Campsite" else titleCased(str4)).uppercase(Locale.ROOT)
                    d4_2.b(strToUpperCase, null, AppTheme.colors(composer).textPrimary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, Typography.titleStyle, composer, 0, 1572864, 65530)
                    composerImpl.p(true)
                    // The gap between the label row and the title uses spacingTiny (dimension),
                    // not spacingSmall.
                    l0.b_2.b(composer, c_2.f(Q0.n_2.a, dimension))
                    // Unlike availability and the label, the title is passed unchanged, without
                    // uppercasing.
                    d4_2.b(str2, null, AppTheme.colors(composer).textPrimary, 0L, null, null, 0L, null, null, 0L, 2, false, 2, 0, Typography.headlineStyle, composer, 0, 1575984, 55290)
                    val str5 = campgroundCardUiModel.subtitle
                    composerImpl.U(-1333545318)
                    // Only null is tested here. An empty subtitle therefore still gets the
                    // spacingSmall gap and a text call with "".
                    if (str5 != null) {
                        l0.b_2.b(composer, c_2.f(Q0.n_2.a, f2))
                        d4_2.b(str5, null, AppTheme.colors(composer).textSecondary, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, Typography.bodyStyle, composer, 0, 1575984, 55290)
                    }
                    composerImpl.p(false)
                    val str6 = campgroundCardUiModel.description
                    composerImpl.U(-1333526568)
                    // description needs both a non-null value and length > 0. For "" the outer U
                    // and the inner U both run, but nothing is drawn, and the inner p(false) still
                    // closes the inner group.
                    if (str6 != null) {
                        composerImpl.U(-1333525532)
                        if (str6.length > 0) {
                            l0.b_2.b(composer, c_2.f(Q0.n_2.a, f2))
                            d4_2.b(str6, null, AppTheme.colors(composer).textSecondary, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, Typography.captionStyle, composer, 0, 1575984, 55290)
                        }
                        composerImpl.p(false)
                    }
                    // p(false) closes the outer description group. p(true) then closes the content
                    // node built with modifierL, which ends everything between the 125f node and
                    // the bottom node.
                    composerImpl.p(false)
                    composerImpl.p(true)
                    // The bottom node is built from 1.0f, a fixed 30f, then spacingMini with 0.0f
                    // and 2. Like 125f above, 30f does not come from dimens.
                    val composedModifierM2 = androidx.compose.foundation.layout.b_2.m(c_2.f(c_2.d(Q0.n_2.a, 1.0f), 30f), f3, 0.0f, 2)
                    val measurePolicyE2 = l0.m_2.e(Q0.b_2.d, false)
                    val currentCompositeKeyHash7 = composerImpl.P
                    val currentCompositionLocalMap7 = composerImpl.m()
                    val modifierParent7 = Q0.a_2.c(composer, composedModifierM2)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    E0.d_2.U(composerImpl, o1.j.f, measurePolicyE2)
                    E0.d_2.U(composerImpl, o1.j.e, currentCompositionLocalMap7)
                    if (composerImpl.O || composerImpl.K() != currentCompositeKeyHash7) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash7, composerImpl, currentCompositeKeyHash7, o1.j.g)
                    }
                    E0.d_2.U(composerImpl, o1.j.d, modifierParent7)
                    val sizeModifierD = c_2.d(Q0.n_2.a, 1.0f)
                    // This row uses the same l0.i_2.g arrangement and 54 as the tour branch's
                    // bottom row.
                    val verticalHolderB2 = d0_2.b(l0.i_2.g, Q0.b_2.k, composer, 54)
                    val currentCompositeKeyHash8 = composerImpl.P
                    val currentCompositionLocalMap8 = composerImpl.m()
                    val modifierParent8 = Q0.a_2.c(composer, sizeModifierD)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    E0.d_2.U(composerImpl, o1.j.f, verticalHolderB2)
                    E0.d_2.U(composerImpl, o1.j.e, currentCompositionLocalMap8)
                    if (composerImpl.O || composerImpl.K() != currentCompositeKeyHash8) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash8, composerImpl, currentCompositeKeyHash8, o1.j.g)
                    }
                    E0.d_2.U(composerImpl, o1.j.d, modifierParent8)
                    // ratingCount > 0 is the only test. A count of 0, or a negative count, takes
                    // the else side even when rating holds a value.
                    if (campgroundCardUiModel.ratingCount > 0) {
                        // Each side passes its own key to U, 1943693784 here and 1944886385 in the
                        // else, and each side closes with its own p(false).
                        composerImpl.U(1943693784)
                        val verticalHolderB3 = d0_2.b(l0.i_2.h(f2), Q0.b_2.k, composer, 48)
                        val currentCompositeKeyHash9 = composerImpl.P
                        val currentCompositionLocalMap9 = composerImpl.m()
                        // This node receives Q0.n_2.a with no further modifier calls, unlike the
                        // other nodes in this method.
                        val modifierParent9 = Q0.a_2.c(composer, Q0.n_2.a)
                        composerImpl.Y()
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.h0()
                        }
                        E0.d_2.U(composerImpl, o1.j.f, verticalHolderB3)
                        E0.d_2.U(composerImpl, o1.j.e, currentCompositionLocalMap9)
                        if (composerImpl.O || composerImpl.K() != currentCompositeKeyHash9) {
                            GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash9, composerImpl, currentCompositeKeyHash9, o1.j.g)
                        }
                        E0.d_2.U(composerImpl, o1.j.d, modifierParent9)
                        // The star's color comes from ratingStar, not from the constructor's tint.
                        e1_2.a(PainterResources.painter(R.drawable.ic_rating_star, 0, composer), null, c_2.k(Q0.n_2.a, f), AppTheme.colors(composer).ratingStar, composer, 56, 0)
                        // "%.1f" keeps one decimal digit: a rating of 4.0 shows "4.0" and 3.96
                        // shows "4.0". No Locale is passed, so the default locale decides the
                        // decimal mark.
                        d4_2.b(String.format("%.1f", campgroundCardUiModel.rating), null, AppTheme.colors(composer).textPrimary, 0L, C1.l_2.d, null, 0L, null, null, 0L, 0, false, 0, 0, Typography.bodySmallStyle, composer, 196608, 1572864, 65498)
                        // ratingCount goes to w.n_2.c together with "(" and ")", and the result is
                        // drawn in textTertiary.
                        d4_2.b(w.n_2.c(campgroundCardUiModel.ratingCount, "(", ")"), null, AppTheme.colors(composer).textTertiary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, Typography.bodySmallStyle, composer, 0, 1572864, 65530)
                        // p(true) closes the rating row's Y(), and p(false) closes U(1943693784).
                        composerImpl.p(true)
                        composerImpl.p(false)
                    } else {
                        composerImpl.U(1944886385)
                        // With no ratings, the row's first child comes from l0.b_2.b with c_2.o
                        // and 1f instead of the rating group, so the price call below still
                        // follows a sibling.
                        l0.b_2.b(composer, c_2.o(Q0.n_2.a, 1f))
                        composerImpl.p(false)
                    }
                    val str7 = campgroundCardUiModel.price
                    composerImpl.U(-1461277221)
                    // A null price draws nothing here, but the closing w0.j.c call after it still
                    // runs, so the pairing holds either way.
                    if (str7 != null) {
                        d4_2.b(str7, null, AppTheme.colors(composer).priceText, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, Typography.footnoteStyle, composer, 0, 1572864, 65530)
                    }
                    // At this point four openings are still unmatched: U(-1461277221), the bottom
                    // row's Y(), the bottom box's Y() and the outer node's Y(). The flags false,
                    // true, true, true line up with them in that order.
                    w0.j.c(composerImpl, false, true, true, true)
                } else {
                    // The skip path calls only O() and reads neither item nor dimens.
                    composerImpl.O()
                }
            }
            else -> {
                // As in the campground branch, a composer that is not an E0.q_2 throws here before
                // the skip test.
                val composerImpl2 = composer as E0.q_2
                // Skip when the inputs are unchanged and the composer allows skipping
                if ((changed and 0x51) != 16 || !composerImpl2.B()) {
                    // Only spacingTiny (f4) and spacingMini (f5) are copied up front. spacingSmall
                    // (f6) is read just before the content node, and spacingSuperTiny and
                    // spacingMiniX are read where they are used.
                    val fillModifier = c_2.c
                    val modifierB = androidx.compose.foundation.a_2.b(fillModifier, AppTheme.colors(composer).cardBackground, X0.n_2.a)
                    val dimens2 = dimens
                    val f4 = dimens2.spacingTiny
                    val f5 = dimens2.spacingMini
                    // Every variant other than 0 lands here, so item must be a non-null
                    // MiraVanUiModel for all of them, or this cast throws.
                    val miraVanUiModel = item as MiraVanUiModel

                    // This is the same l0.i_2.c and Q0.b_2.m pair as the campground branch's outer
                    // node, and the content node below passes it again.
                    val measurePolicyA3 = l0.q_2.a(l0.i_2.c, Q0.b_2.m, composer, 0)
                    val currentCompositeKeyHash10 = composerImpl2.P
                    val currentCompositionLocalMap10 = composerImpl2.m()
                    val modifierParent10 = Q0.a_2.c(composer, modifierB)
                    o1.k.K3.javaClass
                    // nodeFactory2 is read once and passed to each l(...) call in this branch.
                    val nodeFactory2 = o1.j.b
                    composerImpl2.Y()
                    if (composerImpl2.O) {
                        composerImpl2.l(nodeFactory2)
                    } else {
                        composerImpl2.h0()
                    }
                    // The E0.d_2.U calls in this branch receive composer rather than
                    // composerImpl2. After the cast they are the same object, typed as E0.m_2?
                    // instead of E0.q_2.
                    E0.d_2.U(composer, o1.j.f, measurePolicyA3)
                    E0.d_2.U(composer, o1.j.e, currentCompositionLocalMap10)
                    if (composerImpl2.O || composerImpl2.K() != currentCompositeKeyHash10) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash10, composerImpl2, currentCompositeKeyHash10, o1.j.g)
                    }
                    E0.d_2.U(composer, o1.j.d, modifierParent10)

                    val modifierD4 = c_2.d(Q0.n_2.a, 1.0f)
                    // The same fixed 125f as the campground branch. Changing one branch without
                    // the other gives the two card kinds different proportions.
                    val modifierF2 = c_2.f(modifierD4, 125f)
                    val measurePolicyE3 = l0.m_2.e(Q0.b_2.a, false)
                    val currentCompositeKeyHash11 = composerImpl2.P
                    val currentCompositionLocalMap11 = composerImpl2.m()
                    val modifierParent11 = Q0.a_2.c(composer, modifierF2)
                    composerImpl2.Y()
                    if (composerImpl2.O) {
                        composerImpl2.l(nodeFactory2)
                    } else {
                        composerImpl2.h0()
                    }
                    E0.d_2.U(composer, o1.j.f, measurePolicyE3)
                    E0.d_2.U(composer, o1.j.e, currentCompositionLocalMap11)
                    if (composerImpl2.O || composerImpl2.K() != currentCompositeKeyHash11) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash11, composerImpl2, currentCompositeKeyHash11, o1.j.g)
                    }
                    E0.d_2.U(composer, o1.j.d, modifierParent11)

                    val imageRequestBuilder = e4.h_2(composerImpl2.k(AndroidCompositionLocals_androidKt.b) as Context)
                    // imageUrl is set on the builder before b() and a(). title is read once and
                    // reused both as the second argument here and as the headline text.
                    imageRequestBuilder.c = miraVanUiModel.imageUrl
                    imageRequestBuilder.b()
                    val str8 = miraVanUiModel.title
                    // Two separate image_fallback painters fill the two painter slots, with the
                    // same fixed ints as the campground branch.
                    U3.q_2.c(imageRequestBuilder.a(), str8, fillModifier, PainterResources.painter(R.drawable.image_fallback, 0, composer), PainterResources.painter(R.drawable.image_fallback, 0, composer), null, composer, 37256, 15328)

                    val str9 = miraVanUiModel.availability
                    // U(335875177) is closed by the p(false) after the if on both paths, so the
                    // pairing is the same when availability is null.
                    composerImpl2.U(335875177)
                    // Only null suppresses the badge node. An empty availability still produces
                    // one, with empty text.
                    if (str9 != null) {
                        val f7 = dimens2.spacingMiniX
                        // This chain is identical to the campground badge, with spacingTiny coming
                        // from f4. Each call wraps the previous one, so the order matters.
                        val modifierL = androidx.compose.foundation.layout.b_2.l(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.b_2.o(androidx.compose.foundation.layout.a_2.a.a(Q0.n_2.a, Q0.b_2.a), f7, f7, 0.0f, 0.0f, 12), AppTheme.colors(composer).badgeBackground, r0.e_2.a(dimens2.borderRadiusSmall)), dimens2.spacingMiniX, f4)
                        val measurePolicyE4 = l0.m_2.e(Q0.b_2.a, false)
                        val currentCompositeKeyHash12 = composerImpl2.P
                        val currentCompositionLocalMap12 = composerImpl2.m()
                        val modifierParent12 = Q0.a_2.c(composer, modifierL)
                        composerImpl2.Y()
                        if (composerImpl2.O) {
                            composerImpl2.l(nodeFactory2)
                        } else {
                            composerImpl2.h0()
                        }
                        E0.d_2.U(composer, o1.j.f, measurePolicyE4)
                        E0.d_2.U(composer, o1.j.e, currentCompositionLocalMap12)
                        if (composerImpl2.O || composerImpl2.K() != currentCompositeKeyHash12) {
                            GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash12, composerImpl2, currentCompositeKeyHash12, o1.j.g)
                        }
                        E0.d_2.U(composer, o1.j.d, modifierParent12)

                        // availability uppercase
                        val upperStr = str9.uppercase(Locale.ROOT)
                        val textStyle = Typography.headlineSmallStyle
                        d4_2.b(upperStr, null, AppTheme.colors(composer).onBadge, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 1572864, 65530)
                        // This p(true) must stay inside the if, because it closes the badge node's
                        // Y(), which exists only for a non-null availability.
                        composerImpl2.p(true)
                    }
                    // p(false) closes U(335875177), and then p(true) closes the node holding the
                    // U3.q_2.c call.
                    composerImpl2.p(false)
                    composerImpl2.p(true)

                    // The content node passes 1.0f to c_2.d and to s_2.a, and spacingMini twice to
                    // b_2.l.
                    val modifierD6 = s_2.a(c_2.d(Q0.n_2.a, 1.0f), 1.0f)
                    val f6 = dimens2.spacingSmall
                    val modifierL2 = androidx.compose.foundation.layout.b_2.l(modifierD6, f5, f5)
                    val measurePolicyA4 = l0.q_2.a(l0.i_2.c, Q0.b_2.m, composer, 0)
                    val currentCompositeKeyHash13 = composerImpl2.P
                    val currentCompositionLocalMap13 = composerImpl2.m()
                    val modifierParent13 = Q0.a_2.c(composer, modifierL2)
                    composerImpl2.Y()
                    if (composerImpl2.O) {
                        composerImpl2.l(nodeFactory2)
                    } else {
                        composerImpl2.h0()
                    }
                    E0.d_2.U(composer, o1.j.f, measurePolicyA4)
                    E0.d_2.U(composer, o1.j.e, currentCompositionLocalMap13)
                    if (composerImpl2.O || composerImpl2.K() != currentCompositeKeyHash13) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash13, composerImpl2, currentCompositeKeyHash13, o1.j.g)
                    }
                    E0.d_2.U(composer, o1.j.d, modifierParent13)

                    // 0.0f, spacingTiny and 1 go to b_2.m, matching the campground label row.
                    val modifierM3 = androidx.compose.foundation.layout.b_2.m(Q0.n_2.a, 0.0f, f4, 1)
                    // spacingMini separates the children of the label row through l0.i_2.h, with
                    // Q0.b_2.k and 48.
                    val verticalHolderB3 = d0_2.b(l0.i_2.h(f5), Q0.b_2.k, composer, 48)
                    val currentCompositeKeyHash14 = composerImpl2.P
                    val currentCompositionLocalMap14 = composerImpl2.m()
                    val modifierParent14 = Q0.a_2.c(composer, modifierM3)
                    composerImpl2.Y()
                    if (composerImpl2.O) {
                        composerImpl2.l(nodeFactory2)
                    } else {
                        composerImpl2.h0()
                    }
                    E0.d_2.U(composer, o1.j.f, verticalHolderB3)
                    E0.d_2.U(composer, o1.j.e, currentCompositionLocalMap14)
                    if (composerImpl2.O || composerImpl2.K() != currentCompositeKeyHash14) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash14, composerImpl2, currentCompositeKeyHash14, o1.j.g)
                    }
                    E0.d_2.U(composer, o1.j.d, modifierParent14)

                    // The box takes iconBoxSize, while the e1_2.a call inside gets
                    // spacingSuperTiny, so the two sizes are set independently.
                    val modifierK2 = c_2.k(Q0.n_2.a, dimens2.iconBoxSize)
                    val measurePolicyE5 = l0.m_2.e(Q0.b_2.d, false)
                    val currentCompositeKeyHash15 = composerImpl2.P
                    val currentCompositionLocalMap15 = composerImpl2.m()
                    val modifierParent15 = Q0.a_2.c(composer, modifierK2)
                    composerImpl2.Y()
                    if (composerImpl2.O) {
                        composerImpl2.l(nodeFactory2)
                    } else {
                        composerImpl2.h0()
                    }
                    E0.d_2.U(composer, o1.j.f, measurePolicyE5)
                    E0.d_2.U(composer, o1.j.e, currentCompositionLocalMap15)
                    if (composerImpl2.O || composerImpl2.K() != currentCompositeKeyHash15) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash15, composerImpl2, currentCompositeKeyHash15, o1.j.g)
                    }
                    E0.d_2.U(composer, o1.j.d, modifierParent15)

                    // The drawable is always ic_inventory_tour; this branch has no equivalent of
                    // isDayUse. tint is passed as the fourth argument.
                    e1_2.a(PainterResources.painter(R.drawable.ic_inventory_tour, 0, composer), null, c_2.k(Q0.n_2.a, dimens2.spacingSuperTiny), tint, composer, 56, 0)
                    // This p(true) closes the box around the drawable, and the next p(true) closes
                    // the label row.
                    composerImpl2.p(true)

                    // Entity type logic
                    val entityType = miraVanUiModel.entityType
                    // "torsatia_tour" is grouped with "tour", so it reads "Tours", not "Timed
                    // Entry"; only the exact value "torsatia" gives "Timed Entry". Matching is
                    // exact and case-sensitive, and any unlisted value falls through to titleCased
                    // before the uppercase below.
                    val str10 = when (entityType) {
                        "torsatia_tour", "tour" -> "Tours"
                        "ticketfacility", "facility" -> "Tickets"
                        "torsatia" -> "Timed Entry"
                        else -> titleCased(entityType)
                    }
                    // For example, "facility" maps to "Tickets" and is drawn as "TICKETS". An
                    // unlisted value goes through titleCased first, and the uppercase here is
                    // applied afterwards.
                    d4_2.b(str10.uppercase(Locale.ROOT), null, AppTheme.colors(composer).textPrimary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, Typography.titleStyle, composer, 0, 1572864, 65530)
                    composerImpl2.p(true)
                    // The gap under the label row uses spacingTiny (f4), the same as in the
                    // campground branch.
                    l0.b_2.b(composer, c_2.f(Q0.n_2.a, f4))

                    // The title is drawn unchanged, with the same headlineStyle and fixed ints as
                    // the campground title.
                    d4_2.b(str8, null, AppTheme.colors(composer).textPrimary, 0L, null, null, 0L, null, null, 0L, 2, false, 2, 0, Typography.headlineStyle, composer, 0, 1575984, 55290)

                    val str11 = miraVanUiModel.subtitle
                    composerImpl2.U(335970490)
                    // Only null is tested, so an empty subtitle still produces the spacingSmall
                    // gap and a text call with "".
                    if (str11 != null) {
                        l0.b_2.b(composer, c_2.f(Q0.n_2.a, f6))
                        d4_2.b(str11, null, AppTheme.colors(composer).textSecondary, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, Typography.bodyStyle, composer, 0, 1575984, 55290)
                    }
                    composerImpl2.p(false)

                    val descriptionStr = miraVanUiModel.description
                    composerImpl2.U(335988920)
                    // Both checks must pass for anything to be drawn. "" opens both groups and
                    // closes the inner one without drawing.
                    if (descriptionStr != null) {
                        composerImpl2.U(335989956)
                        if (descriptionStr.length > 0) {
                            l0.b_2.b(composer, c_2.f(Q0.n_2.a, f6))
                            d4_2.b(descriptionStr, null, AppTheme.colors(composer).textSecondary, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, Typography.captionStyle, composer, 0, 1575984, 55290)
                        }
                        composerImpl2.p(false)
                    }
                    // p(false) closes the outer description group, and p(true) closes the content
                    // node built with modifierL2.
                    composerImpl2.p(false)
                    composerImpl2.p(true)

                    val modifierF3 = c_2.f(c_2.d(Q0.n_2.a, 1.0f), 30f)
                    // The bottom node combines 1.0f and the fixed 30f with spacingMini, 0.0f and
                    // 2, the same as in the campground branch.
                    val modifierM4 = androidx.compose.foundation.layout.b_2.m(modifierF3, f5, 0.0f, 2)
                    val measurePolicyE6 = l0.m_2.e(Q0.b_2.d, false)
                    val currentCompositeKeyHash16 = composerImpl2.P
                    val currentCompositionLocalMap16 = composerImpl2.m()
                    val modifierParent16 = Q0.a_2.c(composer, modifierM4)
                    composerImpl2.Y()
                    if (composerImpl2.O) {
                        composerImpl2.l(nodeFactory2)
                    } else {
                        composerImpl2.h0()
                    }
                    E0.d_2.U(composer, o1.j.f, measurePolicyE6)
                    E0.d_2.U(composer, o1.j.e, currentCompositionLocalMap16)
                    if (composerImpl2.O || composerImpl2.K() != currentCompositeKeyHash16) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash16, composerImpl2, currentCompositeKeyHash16, o1.j.g)
                    }
                    E0.d_2.U(composer, o1.j.d, modifierParent16)

                    val modifierD7 = c_2.d(Q0.n_2.a, 1.0f)
                    // The same l0.i_2.g, Q0.b_2.k and 54 as the campground bottom row.
                    val verticalHolderB4 = d0_2.b(l0.i_2.g, Q0.b_2.k, composer, 54)
                    val currentCompositeKeyHash17 = composerImpl2.P
                    val currentCompositionLocalMap17 = composerImpl2.m()
                    val modifierParent17 = Q0.a_2.c(composer, modifierD7)
                    composerImpl2.Y()
                    if (composerImpl2.O) {
                        composerImpl2.l(nodeFactory2)
                    } else {
                        composerImpl2.h0()
                    }
                    E0.d_2.U(composer, o1.j.f, verticalHolderB4)
                    E0.d_2.U(composer, o1.j.e, currentCompositionLocalMap17)
                    if (composerImpl2.O || composerImpl2.K() != currentCompositeKeyHash17) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(currentCompositeKeyHash17, composerImpl2, currentCompositeKeyHash17, o1.j.g)
                    }
                    E0.d_2.U(composer, o1.j.d, modifierParent17)

                    // A count of 0 or below takes the else side whatever rating holds.
                    if (miraVanUiModel.ratingCount > 0) {
                        composerImpl2.U(-1459230900)
                        // Here TextWidgets.ratingSummary receives rating, ratingCount, 0 and 9,
                        // instead of the star, "%.1f" text and count parts the campground branch
                        // draws itself.
                        TextWidgets.ratingSummary(null, miraVanUiModel.rating, miraVanUiModel.ratingCount, null, composer, 0, 9)
                        composerImpl2.p(false)
                    } else {
                        composerImpl2.U(-1459041583)
                        // As in the campground branch, the no-rating side emits the l0.b_2.b call
                        // with c_2.o and 1f under its own key.
                        l0.b_2.b(composer, c_2.o(Q0.n_2.a, 1f))
                        composerImpl2.p(false)
                    }

                    val priceStr = miraVanUiModel.price
                    composerImpl2.U(-1571081541)
                    // A null price skips the text call only. The closing call below runs either
                    // way.
                    if (priceStr != null) {
                        d4_2.b(priceStr, null, AppTheme.colors(composer).priceText, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, Typography.footnoteStyle, composer, 0, 1572864, 65530)
                    }
                    // The false flag closes U(-1571081541), and the three true flags close the
                    // bottom row, the bottom box and the outer node, in that order.
                    w0.j.c(composerImpl2, false, true, true, true)
                } else {
                    // As in the campground branch, the skip path calls only O() and never casts
                    // item.
                    composerImpl2.O()
                }
            }
        }
    }
}
