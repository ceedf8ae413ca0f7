/*
 * Abstract data-binding base for the scan-and-pay order screen. It holds the action button, the
 * toolbar, five nested bindings and one ArticleModel variable. inflate goes through
 * DataBindingUtil, so the object returned is the concrete subclass, which reads dataHolder and
 * pushes it into the scanInfo footer binding.
 */
package app.binding;

import com.seltalor.r1smobile.R;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.model.ArticleModel;

public abstract class BaseScanPayBinding extends ViewDataBinding {

    // views
    public final Button actionButton;
    public final Toolbar toolbar;
    public final NavigationBinding passCard;
    public final OfflinePassFormBinding summaryCard;
    public final DetailsBinding detailsSection;
    public final CardFooterBinding scanInfo;
    public final OfflinePaymentOrderSummaryBinding paymentStatus;
    // variables
    public ArticleModel dataHolder;
    // values
    public static final int DEFAULT_INDEX = 0;

    public BaseScanPayBinding(DataBindingComponent bindingComponent, View root, Button actionButton, Toolbar toolbar, NavigationBinding passCard, OfflinePassFormBinding summaryCard, DetailsBinding detailsSection, CardFooterBinding scanInfo, OfflinePaymentOrderSummaryBinding paymentStatus) {
        // One observable local field. ScanPayBindingImpl treats local field ID 0 as a change to
        // track.
        super(bindingComponent, root, 1);
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.passCard = passCard;
        this.summaryCard = summaryCard;
        this.detailsSection = detailsSection;
        this.scanInfo = scanInfo;
        this.paymentStatus = paymentStatus;
    }

    /** Inflates the scan-and-pay order screen; the data-binding mapper builds its ScanPayBindingImpl. */
    public static BaseScanPayBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the root comes back detached, and the
        // caller must attach it or set it as content.
        return DataBindingUtil.inflate(inflater, R.layout.offline_payment_order_detail_activity, null, false);
    }

    public CardFooterBinding getCardFooter() {
        return scanInfo;
    }
}
