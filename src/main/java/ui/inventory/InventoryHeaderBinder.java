package ui.inventory;

import androidx.viewbinding.ViewBindings;

import app.binding.InventoryBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltalor.r1smobile.R;
import com.seltalor.r1smobile.activities.camping.views.InventoryHeaderView;
import com.seltalor.r1smobile.views.AlertView;
import com.seltalor.r1smobile.views.RateView;

import functions.Function0;

public final class InventoryHeaderBinder implements Function0 {
	public final InventoryHeaderView headerView;
	// 0 binds the header layout; 1, 2 and others return parts of the header view
	public final int variant;

	public InventoryHeaderBinder(InventoryHeaderView inventoryHeaderView, int i) {
		this.variant = i;
		this.headerView = inventoryHeaderView;
	}

	@Override // functions.Function0
	public final Object invoke() {
		switch (this.variant) {
			case 0:
				int i = InventoryHeaderView.DEFAULT_POSITION;
				View rootView = this.headerView;
				// missingId always holds the id being looked up, so the exception names the first
				// absent view. Set it before any new lookup.
				int missingId = R.id.headerImageViewLeft;
				AlertView alertView = (AlertView) ViewBindings.findChildViewById(rootView, R.id.headerImageViewLeft);
				if (alertView != null) {
					missingId = R.id.headerImageViewMid;
					ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.headerImageViewMid);
					if (constraintLayout != null) {
						missingId = R.id.headerImageViewRight;
						// headerImageViewRight and headerView must exist, but they are not passed
						// to InventoryBinding.
						if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.headerImageViewRight)) != null) {
							missingId = R.id.headerView;
							if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.headerView)) != null) {
								missingId = R.id.list;
								RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.list);
								if (recyclerView != null) {
									missingId = R.id.scanAndPayBannerLeftImage;
									ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.scanAndPayBannerLeftImage);
									if (imageView != null) {
										missingId = R.id.scanAndPayBannerRatingView;
										RateView rateView = (RateView) ViewBindings.findChildViewById(rootView, R.id.scanAndPayBannerRatingView);
										if (rateView != null) {
											missingId = R.id.scanAndPayBannerRightImage;
											ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.scanAndPayBannerRightImage);
											if (imageView2 != null) {
												missingId = R.id.scanAndPayBannerTitle;
												TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.scanAndPayBannerTitle);
												if (textView != null) {
													missingId = R.id.scanAndPayBannerWait;
													TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.scanAndPayBannerWait);
													if (textView2 != null) {
														// The argument order must match the InventoryBinding
														// constructor. Same-typed views, such as the two
														// ImageViews and two TextViews, swap silently.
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
				// Reached only after a lookup returns null. Views after that one are not checked.
				String resourceName = rootView.getResources().getResourceName(missingId);
				// Thrown as NullPointerException carrying the full resource name of the first
				// missing view.
				throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
			case 1:
				return InventoryHeaderView.getAlertViewOf(this.headerView);
			case 2:
				return InventoryHeaderView.getRatingViewOf(this.headerView);
			// Every variant other than 0, 1 and 2 lands here.
			default:
				return InventoryHeaderView.getScanAndPayBannerOf(this.headerView);
		}
	}
}
