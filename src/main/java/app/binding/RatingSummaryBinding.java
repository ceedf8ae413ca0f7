/*
 * Abstract binding base for a campsite summary row: six text views, an image, a RateView and a
 * separator, plus a CampsiteListItem model. The three-argument onFieldChange only passes slot 0 on
 * to the subclass's two-argument version. The getters return some of the views under names that
 * differ from the fields.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.camping.CampsiteListItem;

import com.seltalor.r1smobile.views.RateView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class RatingSummaryBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView countText;
    public final ImageView avatarImage;
    public final RateView ratingView;
    public final TextView dateText;
    public final TextView priceText;
    public final TextView statusText;
    public final View separator;
    public CampsiteListItem summaryModel;

    public RatingSummaryBinding(DataBindingComponent bdg, View root, TextView textOne, TextView textTwo, TextView textThree, ImageView image, RateView rating, TextView textFour, TextView textFive, TextView textSix, View view) {
        super(bdg, root, 1);
        titleText = textOne;
        subtitleText = textTwo;
        countText = textThree;
        avatarImage = image;
        ratingView = rating;
        dateText = textFour;
        priceText = textFive;
        statusText = textSix;
        separator = view;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes from any other local slot return false and cause no rebind; with only one slot
        // reserved in the constructor, 0 is the only slot the base class can report.
        return localFieldId == 0 && onFieldChange(fieldId, object);
    }

    protected abstract boolean onFieldChange(int fieldId, Object object);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * The getters map to other field names: this one returns dateText, getCapacityText returns
     * countText, getAvailabilityText returns statusText, getPreviewImage returns avatarImage and
     * getTypeText returns subtitleText.
     */
    public TextView getAccessibleText() {
        return dateText;
    }

    public TextView getCapacityText() {
        return countText;
    }

    public TextView getAvailabilityText() {
        return statusText;
    }

    public ImageView getPreviewImage() {
        return avatarImage;
    }

    public TextView getTypeText() {
        return subtitleText;
    }

    public CampsiteListItem getMSummaryModel() {
        return summaryModel;
    }
}
