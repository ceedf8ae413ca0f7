/*
 * Captures every argument of one FacilityScreenKt.facilityScreen call and replays it on invoke,
 * passing the stored values unchanged with change flags taken from the caller's second argument.
 * It returns Unit.INSTANCE after each call.
 */
package app.recarea;

import androidx.compose.runtime.Composer;

import app.zentenix.ComposeKeys;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecareaDetailsScreenLambda implements Function2 {
    public final ActivityDelegateFunction onOpenMap;
    public final ActivityMethodRefWithArg onOpenEntrancePass;
    public final ActivityMethodRefWithArg onNavigateEntity;
    public final ActivityMethodRefWithArg onOpenGallery;
    public final ActivityMethodRef onOpenDatePicker;
    public final ActivityMethodRef onOpenAlerts;
    public final ActivityMethodRef onOpenDonation;
    public final ActivityMethodRef onShare;
    public final ActivityMethodRef onFavoriteTap;
    public final ActivityMethodRef onBack;
    public final ActivityActionRunner onRefresh;
    public final SearchViewModel uiState;
    public final String facilityId;

    public RecareaDetailsScreenLambda(String facilityId, SearchViewModel uiState, ActivityMethodRef onBack,
                                      ActivityMethodRefWithArg onNavigateEntity, ActivityMethodRefWithArg onOpenGallery,
                                      ActivityMethodRef onOpenDatePicker, ActivityMethodRef onOpenAlerts,
                                      ActivityMethodRefWithArg onOpenEntrancePass, ActivityDelegateFunction onOpenMap,
                                      ActivityMethodRef onOpenDonation, ActivityMethodRef onShare,
                                      ActivityMethodRef onFavoriteTap, ActivityActionRunner onRefresh, int filterIndex) {
        this.facilityId = facilityId;
        this.uiState = uiState;
        this.onBack = onBack;
        this.onNavigateEntity = onNavigateEntity;
        this.onOpenGallery = onOpenGallery;
        this.onOpenDatePicker = onOpenDatePicker;
        this.onOpenAlerts = onOpenAlerts;
        this.onOpenEntrancePass = onOpenEntrancePass;
        this.onOpenMap = onOpenMap;
        this.onOpenDonation = onOpenDonation;
        this.onShare = onShare;
        this.onFavoriteTap = onFavoriteTap;
        this.onRefresh = onRefresh;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // ComposeKeys.changedFlags derives the flags from obj2, labelled "$facilityId" and given
        // 1; they fill facilityScreen's flags slot, with 0 after them.
        int flags = ComposeKeys.changedFlags(obj2, this.facilityId, "$facilityId", 1);
        // Arguments follow the order of the index-0 call in RecareaDetailsContentLambda: onBack
        // sits where handleBack is bound there, onShare where shareRecArea is, onFavoriteTap where
        // handleFavoriteTap is, and onRefresh where the ActivityActionRunner is; uiState takes the
        // slot that call fills with null.
        FacilityScreenKt.facilityScreen(this.facilityId, this.uiState, this.onBack, this.onNavigateEntity, this.onOpenGallery, this.onOpenDatePicker, this.onOpenAlerts, this.onOpenEntrancePass, this.onOpenMap, this.onOpenDonation, this.onShare, this.onFavoriteTap, this.onRefresh, composer, flags, 0);
        return Unit.INSTANCE;
    }
}
