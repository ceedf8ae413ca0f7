/*
 * Data binding for the scan-and-pay order screen, keeping dirty bits in dirtyFlags under the
 * object's lock. invalidateAll marks the binding dirty and requests a rebind. executeBindings then
 * takes and clears the flags, pushes dataHolder into scanInfo when bit 4 or bit 2 is set, and
 * always flushes scanInfo's own pending bindings. hasPendingBindings reports work from either this
 * object or scanInfo.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import app.model.ArticleModel;
import com.seltalor.r1smobile.R;

public final class ScanPayBindingImpl extends BaseScanPayBinding  {

    public static final IncludedLayouts INCLUDES;

    public static final SparseIntArray VIEW_INDEXES;
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;

    static {
        // Twelve bound views in all. Tag index 1 holds an include of
        // scan_and_pay_site_passes_card, whose binding sits at view index 6, so VIEW_INDEXES
        // leaves out 6.
        INCLUDES = new IncludedLayouts(12);
        INCLUDES.setIncludes(1, new String[] {"scan_and_pay_site_passes_card"},
            new int[] {6},
            new int[] {R.layout.scan_and_pay_site_passes_card});
        VIEW_INDEXES = new SparseIntArray();
        VIEW_INDEXES.put(R.id.order_summary, 2);
        VIEW_INDEXES.put(R.id.order_pass_form, 3);
        VIEW_INDEXES.put(R.id.order_pass_details, 4);
        VIEW_INDEXES.put(R.id.bottom_nav_include, 5);
        VIEW_INDEXES.put(R.id.common_toolbar, 7);
        VIEW_INDEXES.put(R.id.header_info_text, 8);
        VIEW_INDEXES.put(R.id.scan_pay_bottom_divider, 9);
        VIEW_INDEXES.put(2131297774, 10);
        VIEW_INDEXES.put(R.id.scan_pay_continue_button, 11);
        includedLayouts = INCLUDES;
        viewsWithIds = VIEW_INDEXES;
    }


    public long dirtyFlags;

    public ScanPayBindingImpl(final DataBindingComponent bindingComponent, final View view, final Button bookNow, final Toolbar toolbar, final NavigationBinding passCard, final OfflinePassFormBinding summaryCard, final DetailsBinding detailsSection, final CardFooterBinding scanInfo, final OfflinePaymentOrderSummaryBinding paymentStatus) {
        super(bindingComponent, view, bookNow, toolbar, passCard, summaryCard, detailsSection, scanInfo, paymentStatus);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 4 is the full-invalidate bit. executeBindings masks with 6, and 4 & 6 = 4,
                // so the model is pushed to scanInfo on the next pass.
                dirtyFlags = 4;
        }
        this.scanInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (scanInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        CardFooterBinding changedScanInfo = (CardFooterBinding) object;
        if (localFieldId == 0) {
            synchronized(this) {
                    // Bit 1 records a change in local field 0. Since 1 & 6 = 0, this alone does
                    // not push the model again, although executeBindings still flushes scanInfo.
                    dirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock, so changes that arrive during the bind
        // are kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ArticleModel dataHolder = this.dataHolder;
        if ((dirtyFlags & 6L) != 0) {
            this.scanInfo.setViewModel(dataHolder);
        }
        scanInfo.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable ID is refused, so dataHolder changes only through the inherited public
        // field.
        return false;
    }
}
