/*
 * Pass list adapter that maps each item's class to a view type code and builds the matching holder
 * on paged creation; the base class's plain-list hooks are stubbed out.
 */
package app.passes;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import app.list.adapters.BaseListAdapter;
import app.list.adapters.BaseViewHolder;
import app.list.adapters.ClickableViewHolder;

import app.pass5.AmericanBeautifulPass;
import app.pass5.FacilityPass2;
import app.pass5.PassItem;
import app.pass5.SpacerState;
import app.pass5.YearHeader;

import app.search.ui2.ViewInflater;
import com.seltalor.r1smobile.R;

public final class PassesAdapter extends BaseListAdapter {
    public final WeakReference fragmentRef;

    public PassesAdapter(WeakReference fragmentRef, WeakReference delegate) {
        super(delegate);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final int getItemViewType(int position) {
        // YearHeader gives 4, AmericanBeautifulPass 2, FacilityPass2 3, SpacerState 5 and any
        // other item 1; these codes must stay in step with the cases in createPagedViewHolder.
        int viewType = 1;
        PassItem passItem = (PassItem) this.getItem(position);
        if (passItem instanceof YearHeader) {
            viewType = 4;
        } else if (passItem instanceof AmericanBeautifulPass) {
            viewType = 2;
        } else if (passItem instanceof FacilityPass2) {
            viewType = 3;
        } else if (passItem instanceof SpacerState) {
            viewType = 5;
        }

        return viewType;
    }

    @Override
    public final BaseViewHolder createPagedViewHolder(ViewGroup parent, int viewType) {
        WeakReference fragment = this.fragmentRef;
        View view;
        BaseViewHolder holder;
        switch(viewType) {
            case 2:
                view = ViewInflater.inflate(parent, R.layout.pass_list_pass_card);
                holder = new PassViewHolder(fragment, view);
                break;
            case 3:
                view = ViewInflater.inflate(parent, R.layout.pass_list_facility_pass_card);
                holder = new PassViewHolder2(fragment, view);
                break;
            case 4:
                view = ViewInflater.inflate(parent, R.layout.pass_list_year_header);
                // Year headers get no reference, so MessageViewHolder is built with null.
                holder = new MessageViewHolder(null, view);
                break;
            case 5:
                view = ViewInflater.inflate(parent, R.layout.pass_list_action_item);
                holder = new ActionViewHolder(fragment, view);
                break;
            default:
                // Type 1, and any code without a case, gets a status row whose holder takes no
                // reference.
                view = ViewInflater.inflate(parent, R.layout.pass_list_status_item);
                holder = new StatusViewHolder(view);
        }

        return holder;
    }

    @Override
    public final int getItemType(Object item) {
        // Returns 0 for every item; the codes that choose holders come from getItemViewType.
        return 0;
    }

    @Override
    public final ClickableViewHolder createViewHolder(View view) {
        // Throws whenever called, so this adapter works only through the paged path.
        throw new IllegalStateException("not a plain list adapter");
    }

    public final void refresh() {
        // Rebinds every visible row, since it reports the whole data set as changed.
        this.notifyDataSetChanged();
    }
}
