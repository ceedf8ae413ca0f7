/*
 * Reports a tapped campsite search result along with the view that was tapped.
 */
package app.campground.map;

import android.view.View;

import com.seltalor.r1smobile.model.SearchResultCampsiteData;

public interface CampsiteResultListener {
    void onCampsiteClicked(SearchResultCampsiteData campsiteData, View anchorView);
}
