package app.account.callbacks;

import android.content.DialogInterface;

import com.seltalor.r1smobile.activities.account.myaccount.MyAccountComposeActivity;
import com.seltalor.r1smobile.activities.cart.CartReviewActivity;
import com.seltalor.r1smobile.activities.cart.DonateActivity;
import com.seltalor.r1smobile.activities.cart.NativeCartActivity;
import com.seltalor.r1smobile.activities.lottery.detail.LotteryDetailComposeActivity;
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentDateGuestsActivity;
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentIntroActivity;
import com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity;
import com.seltalor.r1smobile.activities.search.filters.SearchFiltersComposeActivity;
import com.seltalor.r1smobile.activities.search.results.SearchResultsListComposeActivity;
import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity;
import com.seltalor.r1smobile.activities.venue.item.VenueBookActivity;
import com.seltalor.r1smobile.activities.venue.v2.book.VenueBookComposeActivity;
import com.seltalor.r1smobile.utilities.ExtensionsKt;

/**
 * One listener class serves many dialogs. The int passed to the constructor picks the branch and
 * never changes after construction.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogDismissListener(int i) {
        this.kind = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // Cases 3 and the default call cancel() instead of dismiss(). cancel() also notifies the
        // dialog's cancel listener, so keep those branches apart when merging cases.
        switch (this.kind) {
            case 0:
                int noFlags = MyAccountComposeActivity.NO_FLAGS;
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            case 3:
                dialogInterface.cancel();
                return;
            case 4:
                dialogInterface.dismiss();
                return;
            case 5:
                int defaultState = CartReviewActivity.DEFAULT_STATE;
                dialogInterface.dismiss();
                return;
            case 6:
                dialogInterface.dismiss();
                return;
            case 7:
                int default_position = DonateActivity.DEFAULT_POSITION;
                dialogInterface.dismiss();
                return;
            case 8:
                int default_index = NativeCartActivity.DEFAULT_INDEX;
                dialogInterface.dismiss();
                return;
            case 9:
                dialogInterface.dismiss();
                return;
            case 10:
                int default_value = PermitDetailsComposeActivity.DEFAULT_VALUE;
                dialogInterface.dismiss();
                return;
            case 11:
                int initial_zero = SearchFiltersComposeActivity.INITIAL_ZERO;
                dialogInterface.dismiss();
                return;
            case 12:
                int defaultcode = SearchResultsListComposeActivity.defaultCode;
                dialogInterface.dismiss();
                return;
            case 13:
                int defaultcode2 = SearchSuggestComposeActivity.defaultCode;
                dialogInterface.dismiss();
                return;
            case 14:
                // Only case 14 forwards the clicked button index, handing both the dialog and that
                // index to the shared helper.
                ExtensionsKt.cancelDialog(dialogInterface, i);
                return;
            case 15:
                int defaultState2 = VenueBookActivity.DEFAULT_STATE;
                dialogInterface.dismiss();
                return;
            case 16:
                int initial_value = VenueBookComposeActivity.INITIAL_VALUE;
                dialogInterface.dismiss();
                return;
            case 17:
                int default_flags = LotteryDetailComposeActivity.DEFAULT_FLAGS;
                dialogInterface.dismiss();
                return;
            case 18:
                int default_flags2 = LotteryDetailComposeActivity.DEFAULT_FLAGS;
                dialogInterface.dismiss();
                return;
            case 19:
                int default_flags3 = OfflinePaymentDateGuestsActivity.DEFAULT_FLAGS;
                dialogInterface.dismiss();
                return;
            case 20:
                int default_flags4 = OfflinePaymentDateGuestsActivity.DEFAULT_FLAGS;
                dialogInterface.dismiss();
                return;
            case 21:
                int defaultState3 = OfflinePaymentIntroActivity.DEFAULT_STATE;
                dialogInterface.dismiss();
                return;
            case 22:
                dialogInterface.dismiss();
                return;
            case 23:
                dialogInterface.dismiss();
                return;
            // Any kind outside 0 to 23, including a negative one, ends here and cancels the dialog
            // rather than dismissing it.
            default:
                dialogInterface.cancel();
                return;
        }
    }
}
