/*
 * Function0 whose invoke does one of several jobs on an InventoryHeaderView, chosen by the variant
 * given at construction. Variant 0 looks up each required child view by id and, when all of them
 * are found, builds an InventoryBinding from them. Variants 1, 2 and any other value pass the
 * header view to static accessors on InventoryHeaderView and return their result.
 */
package ui.inventory;

import app.binding.InventoryBinding;
import app.ui2.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltalor.r1smobile.R;
import com.seltalor.r1smobile.activities.camping.views.InventoryHeaderView;
import com.seltalor.r1smobile.views.AlertView;
import com.seltalor.r1smobile.views.RateView;

import kotlin.jvm.functions.Function0;

public final class InventoryHeaderBinder implements Function0 {
	public final InventoryHeaderView headerView;
	// 0 binds the header layout; 1, 2 and others return parts of the header view
	public final int variant;

	public InventoryHeaderBinder(InventoryHeaderView inventoryHeaderView, int i) {
		this.variant = i;
		this.headerView = inventoryHeaderView;
	}

	@Override // kotlin.jvm.functions.Function0
	public final Object invoke() {
		switch (this.variant) {
			case 0:
				int i = InventoryHeaderView.DEFAULT_POSITION;
				View rootView = this.headerView;
				// missingId is advanced to each id just before its lookup, so when a lookup
				// returns null the id still held names the view that was not found.
				int missingId = R.id.headerImageViewLeft;
				AlertView alertView = (AlertView) ViewBindings.findOptionalView(R.id.headerImageViewLeft, rootView);
				if (alertView != null) {
					missingId = R.id.headerImageViewMid;
					ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findOptionalView(R.id.headerImageViewMid, rootView);
					if (constraintLayout != null) {
						missingId = R.id.headerImageViewRight;
						// The right image and header view lookups are checked only for presence;
						// those views are not passed to the binding.
						if (((ConstraintLayout) ViewBindings.findOptionalView(R.id.headerImageViewRight, rootView)) != null) {
							missingId = R.id.headerView;
							if (((ConstraintLayout) ViewBindings.findOptionalView(R.id.headerView, rootView)) != null) {
								missingId = R.id.list;
								RecyclerView recyclerView = (RecyclerView) ViewBindings.findOptionalView(R.id.list, rootView);
								if (recyclerView != null) {
									missingId = R.id.scanAndPayBannerLeftImage;
									ImageView imageView = (ImageView) ViewBindings.findOptionalView(R.id.scanAndPayBannerLeftImage, rootView);
									if (imageView != null) {
										missingId = R.id.scanAndPayBannerRatingView;
										RateView rateView = (RateView) ViewBindings.findOptionalView(R.id.scanAndPayBannerRatingView, rootView);
										if (rateView != null) {
											missingId = R.id.scanAndPayBannerRightImage;
											ImageView imageView2 = (ImageView) ViewBindings.findOptionalView(R.id.scanAndPayBannerRightImage, rootView);
											if (imageView2 != null) {
												missingId = R.id.scanAndPayBannerTitle;
												TextView textView = (TextView) ViewBindings.findOptionalView(R.id.scanAndPayBannerTitle, rootView);
												if (textView != null) {
													missingId = R.id.scanAndPayBannerWait;
													TextView textView2 = (TextView) ViewBindings.findOptionalView(R.id.scanAndPayBannerWait, rootView);
													if (textView2 != null) {
														// Reached only when all ten lookups succeed; the
														// binding receives the root view and eight of the
														// found views in lookup order.
														return new InventoryBinding(rootView, alertView, constraintLayout, recyclerView, imageView, rateView, imageView2, textView, textView2);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// The failing id is turned into its full resource name for the message, in the
				// form package:id/entry, so a missing list view names its list entry.
				String resourceName = rootView.getResources().getResourceName(missingId);
				throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
			case 1:
				return InventoryHeaderView.getAlertViewOf(this.headerView);
			case 2:
				return InventoryHeaderView.getRatingViewOf(this.headerView);
			default:
				return InventoryHeaderView.getScanAndPayBannerOf(this.headerView);
		}
	}
}
