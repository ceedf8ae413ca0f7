/*
 * Routes a click on the campground main fragment to one behaviour, chosen by the integer action
 * given at construction. Most branches read the fragment's viewModel and start a suspend action
 * through viewModel.launchEvent or viewModelScope. The other branches show the offline payment
 * sheet, leave the screen, or page the fragment's ViewPager2. Bundles built here carry the
 * campground id, names, facility data or alerts into those actions. Any action outside 0 to 9
 * falls to the else branch and pages forward.
 */
package app.campground.ui2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainFragment
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.launchEvent
import app.offlinepayment.OfflinePaymentSheet
import app.campground.PassActionSuspendLambda
import app.ui2.ActivityNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The fragment is held for the listener's whole life, and action is fixed, so an instance always
 * runs the same branch.
 */
internal class CampgroundMainClickListener(
    private val fragment: CampgroundMainFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // A new sheet is created on each click; its tag is read before it is attached, when a
            // Fragment's tag is still null.
            0 -> {
                val offlinePaymentSheet = OfflinePaymentSheet()
                offlinePaymentSheet.show(fragment.childFragmentManager, offlinePaymentSheet.tag);
            }

            1 -> {
                val viewModel = fragment.viewModel;
                // Logged-out users get RefreshLoginAction instead of the favourite update, and the
                // update is launched straight in viewModelScope rather than through launchEvent.
                if (!getAccountAPI().isLogged) {
                    viewModel.launchEvent {
                        (RefreshLoginAction(
                            viewModel,
                            null,
                            0
                        ) as suspend () -> Unit)()
                    };
                }
                else {
                    viewModel.viewModelScope.launch(
                        block = UpdateFavoriteAction(viewModel, null, 1) as suspend CoroutineScope.() -> Unit
                    );
                }
            }

            2 -> {
                val viewModel = fragment.viewModel;
                val campgroundId: String? = viewModel.campgroundId;
                // Example: with campgroundId 123 the URL is EXTERNAL_URL followed by
                // /camping/campgrounds/123.
                val campgroundUrl =
                    getConfiguration().EXTERNAL_URL + "/camping/campgrounds/" + campgroundId;
                viewModel.launchEvent {
                    (PassActionSuspendLambda(viewModel, campgroundUrl, null, 17) as suspend () -> Unit)()
                };
            }

            // Either opens home or finishes the hosting activity; getActivity() can be null once
            // the fragment is detached, and then finish is skipped.
            3 -> {
                if (fragment.openHomeOnBack) {
                    ActivityNavigator.openHome(fragment.activity);
                }
                else {
                    fragment.getActivity()?.finish();
                }
            }

            4 -> {
                val viewModel = fragment.viewModel;
                val a = Bundle();
                a.putString("campgroundId", viewModel.campgroundId);

                val p: SearchResultItemData? = viewModel.searchResult;
                // A missing search result or name becomes an empty string, so both screen name
                // extras are always set.
                val name = p?.name ?: ""
                a.putString("screenMainName", name)

                val str = viewModel.searchResult?.parentName ?: ""
                a.putString("screenSubName", str)
                viewModel.launchEvent {
                    (LoadGalleryAction(viewModel, a, null, 2) as suspend () -> Unit)()
                };
            }

            // Runs RefreshLoginAction with argument 1 whatever the login state, whereas branch 1
            // checks isLogged first.
            5 -> {
                val viewModel = fragment.viewModel;
                viewModel.launchEvent {
                    (RefreshLoginAction(viewModel, null, 1) as suspend () -> Unit)()
                };
            }

            6 -> {
                // Jumps to the first page without calling updateNavigationButtons, unlike branch 9
                // and the else branch.
                fragment.binding.viewPager.setCurrentItem(0);
            }

            7 -> {
                val viewModel = fragment.viewModel;
                val bundle = Bundle();
                bundle.putString("facility_id", viewModel.campgroundId);
                bundle.putString("facility_type", "Campground");
                val p: SearchResultItemData? = viewModel.searchResult;
                // Unlike branch 4, the title stays null when there is no search result, so the
                // extra stores null.
                val name3 = if (p != null) p.name else null;
                bundle.putString("title", name3);
                viewModel.launchEvent {
                    (LoadGalleryAction(viewModel, bundle, null, 3) as suspend () -> Unit)()
                };
            }

            8 -> {
                val viewModel = fragment.viewModel;
                val l: List<Alert?> = viewModel.alerts;

                // Converted to an array so putSerializable can store it, because a Kotlin Array is
                // a Java array and therefore Serializable.
                val n = l.toTypedArray()
                val a2 = Bundle();
                a2.putSerializable("alerts", n);
                viewModel.launchEvent {
                    (LoadGalleryAction(viewModel, a2, null, 1) as suspend () -> Unit)()
                };
            }

            9 -> {
                val viewPager: ViewPager2 = fragment.binding.viewPager;
                // ViewPager2 clamps the index, so on page 0 this stays put; the buttons are then
                // updated from the pager's actual position.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                fragment.updateNavigationButtons(fragment.binding.viewPager.getCurrentItem());
            }

            else -> {
                val viewPager2: ViewPager2 = fragment.binding.viewPager;
                // Pages forward one step, clamped at the last page, then refreshes the navigation
                // buttons from the resulting position.
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                fragment.updateNavigationButtons(fragment.binding.viewPager.getCurrentItem());
            }
        }
    }
}
