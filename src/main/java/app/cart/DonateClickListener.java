/*
 * Handles the donation screen's buttons, with the construction code choosing the action. Code 0
 * closes the screen, code 1 calls checkButtons with null, code 2 submits the donation, and any
 * other code opens the terms page in a web view. Submission takes one of two routes. If the
 * launching intent has a "model" extra, it fills the activity's offline payment with the saved
 * account holder's details and the amount, then starts the offline purchase screen. Otherwise it
 * builds a donation request from the activity's fields and sends it from a coroutine in the
 * activity's lifecycle scope.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.actions.StringHelpers;
import app.collectors.SuspendBlock;
import app.webview.BasicWebViewLauncher;

import com.seltalor.r1smobile.activities.cart.DonateActivity;
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentPurchaseActivity;
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity;
import com.seltalor.r1smobile.api.AccountAPIKt;
import com.seltalor.r1smobile.api.ConfigurationKt;
import com.seltalor.r1smobile.model.AccountData;
import com.seltalor.r1smobile.model.DonationCreateRequest;
import com.seltalor.r1smobile.model.DonationsConfig;
import com.seltalor.r1smobile.model.ModalSettings;
import com.seltalor.r1smobile.model.OccupantInfo;
import com.seltalor.r1smobile.model.OfflinePayment;
import com.seltalor.r1smobile.model.OrderDetailsSource;
import com.seltalor.r1smobile.R;

public final class DonateClickListener implements View.OnClickListener {
   public final int callbackCalled;
   public final DonateActivity activity;

   public DonateClickListener(DonateActivity activity, int callbackCalled) {
      this.callbackCalled = callbackCalled;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int callbackCalled = this.callbackCalled;
      DonateActivity activity = this.activity;
      String link = null;
      switch (callbackCalled) {
         case 0: {
            int position = DonateActivity.DEFAULT_POSITION;
            activity.finish();
            return;
         }
         case 1: {
            int position = DonateActivity.DEFAULT_POSITION;
            activity.checkButtons(null);
            return;
         }
         case 2: {
            int position = DonateActivity.DEFAULT_POSITION;
            Intent intent = activity.getIntent();
            // A "model" extra selects the offline route; without it the donation request is built
            // below.
            if (intent != null && intent.hasExtra("model")) {
               OfflinePayment payment = activity.offlinePayment;
               if (payment != null) {
                  String accountID = AccountAPIKt.getAccountAPI().getAccountID();
                  AccountData savedAccountData = AccountAPIKt.getAccountAPI().getSavedAccountData();
                  String firstName;
                  // Missing saved account data or a missing first name becomes an empty string;
                  // last name and email below follow the same rule.
                  if (savedAccountData == null || (firstName = savedAccountData.getFirstName()) == null) {
                     firstName = "";
                  }

                  AccountData lastNameData = AccountAPIKt.getAccountAPI().getSavedAccountData();
                  String lastName;
                  if (lastNameData == null || (lastName = lastNameData.getLastName()) == null) {
                     lastName = "";
                  }

                  AccountData emailData = AccountAPIKt.getAccountAPI().getSavedAccountData();
                  String email;
                  if (emailData == null || (email = emailData.getEmail()) == null) {
                     email = "";
                  }

                  // The fourth and fifth occupant fields are left empty and the last is null; only
                  // the account id, names and email come from the account API.
                  payment.setOccupantInfo(new OccupantInfo(accountID, firstName, lastName, "", "", email, null));
               }

               OfflinePayment donationPayment = activity.offlinePayment;
               if (donationPayment != null) {
                  // Double.parseDouble throws NumberFormatException for non-numeric text and
                  // NullPointerException for a null amount.
                  donationPayment.setDonation(Double.parseDouble(activity.amount));
               }

               OfflinePayment purchasePayment = activity.offlinePayment;
               if (purchasePayment != null) {
                  Intent purchaseIntent = new Intent(activity, OfflinePaymentPurchaseActivity.class);
                  // The updated payment object is passed on under the same "model" key it arrived
                  // with.
                  purchaseIntent.putExtra("model", purchasePayment);
                  activity.startActivity(purchaseIntent);
               }
            } else {
               String accountID = AccountAPIKt.getAccountAPI().getAccountID();
               // Guests have no account id, so the guest id is used instead
               String payerId = accountID.length() == 0 ? AccountAPIKt.getAccountAPI().getGuestAccountId() : accountID;
               String facilityId = activity.facilityId;
               String parentId = activity.parentId;
               String parentName = activity.parentName;
               String agencyName = activity.agencyName;
               // All request fields are read from the activity as they stand at click time.
               String amount = activity.amount;
               // Every donation request sent from here carries the source "gateway-promo".
               OrderDetailsSource source = new OrderDetailsSource("gateway-promo");
               DonationCreateRequest request = new DonationCreateRequest(payerId, agencyName, amount, parentId, parentName, facilityId, source);
               // The submit button is disabled before the request coroutine starts.
               activity.getBinding().submitButton.setEnabled(false);
               // The request and the activity go to SuspendBlock with code 29, launched in the
               // lifecycle scope so it ends with the activity.
               kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SuspendBlock(request, activity, null, 29));
            }
            return;
         }
         default: {
            DonationsConfig config = activity.donationsConfig;
            ModalSettings modalSettings;
            String tacLink;
            String url;
            // A terms link without a leading "/" is joined to the external base URL with "/"
            // passed between them. A link that starts with "/", or is missing, goes to concat2
            // right after the base.
            if (config != null && (modalSettings = config.getModalSettings()) != null
                  && (tacLink = modalSettings.getTacLink()) != null && !kotlin.text.StringsKt.startsWith(tacLink, "/", false)) {
               String externalUrl = ConfigurationKt.getConfiguration().getEXTERNAL_URL();
               DonationsConfig linkConfig = activity.donationsConfig;
               if (linkConfig != null) {
                  ModalSettings linkSettings = linkConfig.getModalSettings();
                  if (linkSettings != null) {
                     link = linkSettings.getTacLink();
                  }
               }
               url = StringHelpers.concat3(externalUrl, "/", link);
            } else {
               String externalUrl = ConfigurationKt.getConfiguration().getEXTERNAL_URL();
               DonationsConfig linkConfig = activity.donationsConfig;
               if (linkConfig != null) {
                  ModalSettings linkSettings = linkConfig.getModalSettings();
                  if (linkSettings != null) {
                     link = linkSettings.getTacLink();
                  }
               }
               url = StringHelpers.concat2(externalUrl, link);
            }

            int initial = BasicWebViewActivity.INITIAL_VALUE;
            // Opens the built URL with the donate_title string as the title; the other options are
            // left false or null.
            BasicWebViewLauncher.open(activity, url, activity.getString(R.string.donate_title), false, null, null, null, false, false, null, null);
            return;
         }
      }
   }
}
