/*
 * Click handler for the tour facility details fragment, where the constructor-fixed kind picks one
 * of several actions. Kind 0 opens an alert screen with the fragment's images. Kind 1 opens the
 * tour list for the facility. Kind 2 starts lottery entry, or asks the user to sign in first.
 * Kinds 3 to 5 toggle the three expandable content sections. Any other kind opens review
 * composition. Every branch reads the fragment's fields at click time, so values loaded after the
 * listener is created are still used.
 */
package app.tour.listeners;

import app.binding.TourFacilityDetailsBinding;
import app.play.utils.ListenerUtils;
import app.search.ui.DialogClickListener;
import app.ui2.AccountAlertUtils;


import kotlin.text.StringsKt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.seltalor.r1smobile.activities.alert.AlertActivity;
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity;
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsFragment;
import com.seltalor.r1smobile.activities.tour.list.TourListActivity;
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity;
import com.seltalor.r1smobile.api.AccountAPIKt;
import com.seltalor.r1smobile.model.SearchResultItemData;
import com.seltalor.r1smobile.model.TicketFacility;
import com.seltalor.r1smobile.model.Tour;
import com.seltalor.r1smobile.model.TourLottery;
import com.seltalor.r1smobile.utilities.ExtensionsKt;
import com.seltalor.r1smobile.utilities.LogHelper;
import com.seltalor.r1smobile.R;

public final class TourFacilityClickListener implements View.OnClickListener {
    public final int kind;
    public final TourFacilityDetailsFragment fragment;

    public TourFacilityClickListener(TourFacilityDetailsFragment tourFacilityDetailsFragment, int kind) {
        this.kind = kind;
        this.fragment = tourFacilityDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind is fixed when the listener is built, so each view gets its own instance.
        switch (this.kind) {
            case 0:
                TourFacilityDetailsFragment tourFacilityDetailsFragment = this.fragment;
                int i2 = AlertActivity.INITIAL_VALUE;
                ExtensionsKt.startActivityAnimatedFromFragment(tourFacilityDetailsFragment, AccountAlertUtils.createAlertIntent(tourFacilityDetailsFragment.m(), tourFacilityDetailsFragment.images));
                return;
            case 1:
                TourFacilityDetailsFragment tourFacilityDetailsFragment2 = this.fragment;
                // Any exception while building or starting the intent is logged with the screen's
                // tag, and then ExtensionsKt.finishActivity is called on the fragment.
                try {
                    Intent intent = new Intent(tourFacilityDetailsFragment2.o(), TourListActivity.class);
                    intent.putExtra("facilityId", tourFacilityDetailsFragment2.facilityId);
                    SearchResultItemData searchResultItemData = tourFacilityDetailsFragment2.searchResult;
                    // When no search result is held, the preview URL extra is stored as null.
                    intent.putExtra("previewImageUrl", searchResultItemData != null ? searchResultItemData.getPreviewImageUrl() : null);
                    intent.putExtra("SearchResultItemData", tourFacilityDetailsFragment2.searchResult);
                    ExtensionsKt.startActivityAnimatedFromFragment(tourFacilityDetailsFragment2, intent);
                    return;
                } catch (Exception e2) {
                    LogHelper.INSTANCE.print("Tour Facility Details", e2);
                    ExtensionsKt.finishActivity(tourFacilityDetailsFragment2);
                    return;
                }
            case 2:
                TourFacilityDetailsFragment tourFacilityDetailsFragment3 = this.fragment;
                Context context = tourFacilityDetailsFragment3.m();
                // With a null context the click does nothing.
                if (context != null) {
                    // without an account token the user has to sign in before entering the lottery
                    if (StringsKt.isBlank(AccountAPIKt.getAccountAPI().getAccountToken())) {
                        // The dialog's positive button is handled by DialogClickListener kind 2,
                        // given the context and this fragment.
                        new AlertDialog.Builder(context, R.style.PermissionAlertDialog).setTitle(context.getString(R.string.lottery_sign_in_required_title)).setMessage(context.getString(R.string.lottery_sign_in_message)).setPositiveButton("OK", new DialogClickListener(2, context, tourFacilityDetailsFragment3)).create().show();
                    } else {
                        String str = tourFacilityDetailsFragment3.facilityId;
                        Tour tour = tourFacilityDetailsFragment3.tour;
                        String tourId = tour != null ? tour.getTourId() : null;
                        TourLottery tourLottery = tourFacilityDetailsFragment3.lottery;
                        String lotteryInstanceId = tourLottery != null ? tourLottery.getLotteryInstanceId() : null;
                        // Facility "F1", tour "T9" and lottery instance "L3" give
                        // "/ticket/facility/F1/tour/T9/lottery/L3". A missing tour or lottery is
                        // appended by StringBuilder as the text "null".
                        StringBuilder sbJ = new StringBuilder("/ticket/facility/").append(str).append("/tour/").append(tourId).append("/lottery/");
                        sbJ.append(lotteryInstanceId);
                        String string = sbJ.toString();
                        // The web view receives a relative path plus a fixed title and a screen
                        // name taken from resources.
                        Intent intent2 = new Intent(context, BasicWebViewActivity.class);
                        intent2.putExtra("url", string);
                        intent2.putExtra("title", "Enter Lottery");
                        intent2.putExtra("screenName", tourFacilityDetailsFragment3.getString(R.string.tour_lottery_screen_name));
                        context.startActivity(intent2);
                    }
                }
                return;
            case 3:
                TourFacilityDetailsFragment tourFacilityDetailsFragment4 = this.fragment;
                // Once the binding is null, both arguments become null and toggleExpandableSection
                // receives them as is. Kinds 4 and 5 do the same for the second and third
                // sections.
                TourFacilityDetailsBinding binding4 = (TourFacilityDetailsBinding) tourFacilityDetailsFragment4.getBinding();
                tourFacilityDetailsFragment4.toggleExpandableSection(binding4 != null ? binding4.content.getFirstSectionToggle() : null, binding4 != null ? (ConstraintLayout) binding4.content.firstSectionContent.getRoot() : null);
                return;
            case 4:
                TourFacilityDetailsFragment tourFacilityDetailsFragment5 = this.fragment;
                TourFacilityDetailsBinding binding5 = (TourFacilityDetailsBinding) tourFacilityDetailsFragment5.getBinding();
                tourFacilityDetailsFragment5.toggleExpandableSection(binding5 != null ? binding5.content.getSecondSectionToggle() : null, binding5 != null ? (ConstraintLayout) binding5.content.secondSectionContent.getRoot() : null);
                return;
            case 5:
                TourFacilityDetailsFragment tourFacilityDetailsFragment6 = this.fragment;
                TourFacilityDetailsBinding binding6 = (TourFacilityDetailsBinding) tourFacilityDetailsFragment6.getBinding();
                tourFacilityDetailsFragment6.toggleExpandableSection(binding6 != null ? binding6.content.getThirdSectionToggle() : null, binding6 != null ? (ConstraintLayout) binding6.content.thirdSectionContent.getRoot() : null);
                return;
            // Reached by every kind outside 0 to 5.
            default:
                int i8 = FacilityReviewComposeActivity.INITIAL_VALUE;
                TourFacilityDetailsFragment tourFacilityDetailsFragment7 = this.fragment;
                FragmentActivity activity = tourFacilityDetailsFragment7.m();
                String facilityId = tourFacilityDetailsFragment7.facilityId;
                TicketFacility ticketFacility = tourFacilityDetailsFragment7.facility;
                // The facility name is null until the fragment's facility has been loaded.
                ExtensionsKt.startActivityAnimatedFromFragment(tourFacilityDetailsFragment7, ListenerUtils.createReviewIntent(activity, facilityId, "Ticket Facility", ticketFacility != null ? ticketFacility.getFacilityName() : null));
                return;
        }
    }
}
