/*
 * Holds composable bodies inside one Function2, which receives the composer and change flags and
 * picks a body by variant. Variant 1 draws the scaffold on the home tab and wraps a variant-0
 * instance of this class as its content. Variant 0 draws the permit route, wiring the activity's
 * view model and action objects. Any other variant, as set by the navigator constructor, installs
 * a disposal effect and the entry's local owners around the destination's content.
 */
package app.lottery;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.saveable.SaveableStateHolder;

import lambdas.ComposableLambdas;

import androidx.navigation.compose.NavBackStackEntryProviderKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.actions.ActionDispatcher;
import app.navigation2.DialogDestination;
import app.navigation2.DialogNavigator;
import app.ui2.PermitScreens;
import app.ui2.ScreenScaffolds;

import com.seltalor.r1smobile.activities.lottery.detail.LotteryDetailComposeActivity;

import app.lambdas.EntryContentLambda;


import effects.EntryDisposeLambda;

import navigation.NavTab;

import permits.PermitStatus;

public final class LotteryDetailLambda implements Function2 {
    // Selects the body: 0 and 1 build the lottery detail screen, 2 shows a dialog entry.
    public final int variant;
    /**
     * In the navigator constructor these fields hold other things: $activity the back-stack entry,
     * $permitId the DialogNavigator, $siteName the SaveableStateHolder, $permitDates the entries
     * list and $permitStatus the DialogDestination.
     */
    public final Object $activity;
    public final Object $permitId;
    public final Object $siteName;
    public final Object $permitDates;
    public final Object $permitStatus;

    /**
     * Always sets variant 2, so invoke takes the default branch.
     */
    public LotteryDetailLambda(NavBackStackEntry entry, DialogNavigator navigator, SaveableStateHolder slotHolder, SnapshotStateList entries, DialogDestination destination) {
        this.variant = 2;
        this.$activity = entry;
        this.$permitId = navigator;
        this.$siteName = slotHolder;
        this.$permitDates = entries;
        this.$permitStatus = destination;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Object permitStatus = this.$permitStatus;
        Object siteName = this.$siteName;
        Object permitDates = this.$permitDates;
        Object activity = this.$activity;
        Object permitId = this.$permitId;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                LotteryDetailComposeActivity lotteryDetailComposeActivity = (LotteryDetailComposeActivity) activity;
                // Skips only when the masked flags equal 2 and the composer is skipping: flags 2
                // give 2 & 0xb = 2 and may skip, while flags 3 give 3 and always recompose.
                if ((intValue & 0xb) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                int i6 = LotteryDetailComposeActivity.DEFAULT_FLAGS;
                PermitViewModel viewModel = lotteryDetailComposeActivity.getViewModel();
                String str = (String) permitId;
                PermitStatus status = (PermitStatus) permitStatus;
                LotteryDetailClickAction lotteryDetailClickAction = new LotteryDetailClickAction(lotteryDetailComposeActivity, 1);
                String site = (String) siteName;
                String dates = (String) permitDates;
                // Each recomposition builds new action objects from the activity and the captured
                // permit id, site name and dates before handing them to PermitRoute.
                PermitScreens.PermitRoute(viewModel, str, status, lotteryDetailClickAction, new ActionDispatcher(lotteryDetailComposeActivity, str, site, dates, 6), new LotteryDetailClickAction(lotteryDetailComposeActivity, 2), new ActionDispatcher(21, lotteryDetailComposeActivity, str), composer, 8);
                return unit;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                LotteryDetailComposeActivity lotteryDetailComposeActivity = (LotteryDetailComposeActivity) activity;
                if ((intValue & 0xb) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                // The variant-0 content is remembered under a fixed key, and it casts the fields
                // back to the permit id, status, site name and dates they were built from.
                ScreenScaffolds.ScreenScaffold(null, NavTab.HOME, lotteryDetailComposeActivity.getNavigationState(), null, true,
                        ComposableLambdas.rememberComposableLambda(-249076120, new LotteryDetailLambda(lotteryDetailComposeActivity, (String) permitId, (PermitStatus) permitStatus, (String) siteName, (String) permitDates, 0),
                        composer), composer, 221696, 9);
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                DialogNavigator navigator = (DialogNavigator) permitId;
                NavBackStackEntry entry = (NavBackStackEntry) activity;
                // This body masks with 3 rather than 0xb: flags 2 may skip, while flags 3 never
                // do.
                if ((intValue & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The non-short-circuit | runs both changed() calls every time, so each records
                // the current entry and navigator for the next comparison.
                boolean changed = composerImpl.changed(entry) | composerImpl.changed(navigator);
                SnapshotStateList entries = (SnapshotStateList) permitDates;
                Object remembered = composerImpl.rememberedValue();
                // A new EntryDisposeLambda is built on first composition, when the slot holds the
                // Empty marker, and whenever the entry or navigator changed; otherwise the stored
                // one is reused.
                if (changed || remembered == Composer.Companion.getEmpty()) {
                    remembered = new EntryDisposeLambda(entries, entry, navigator, 3);
                    composerImpl.updateRememberedValue(remembered);
                }
                // The effect is keyed on the entry, so it is disposed and run again when a
                // different entry arrives.
                EffectsKt.DisposableEffect(entry, (Function1) remembered, composerImpl, 8);
                // Provides the entry's owners and the saveable state holder around the destination
                // content built by EntryContentLambda.
                NavBackStackEntryProviderKt.LocalOwnersProvider(entry, (SaveableStateHolder) siteName, ComposableLambdas.rememberComposableLambda(-497631156, new EntryContentLambda(4, (DialogDestination) permitStatus, entry), composerImpl), composerImpl, 384);
                return unit;
            }
        }
    }

    /**
     * Used for variants 0 and 1; the arguments match the types those bodies cast the fields back
     * to.
     */
    public LotteryDetailLambda(LotteryDetailComposeActivity lotteryDetailComposeActivity, String permitId, PermitStatus permitStatus, String siteName, String permitDates, int variant) {
        this.variant = variant;
        this.$activity = lotteryDetailComposeActivity;
        this.$permitId = permitId;
        this.$permitStatus = permitStatus;
        this.$siteName = siteName;
        this.$permitDates = permitDates;
    }
}
