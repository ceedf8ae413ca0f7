package app.pass.detail;

import app.list.adapters.IndexListener;

import app.campground.PassActionSuspendLambda;

import channels.EventChannel;

import collections.EmptyList;

import flow.FlowBuilders;
import flow.MutableValueFlow;
import flow.ReceiveFlow;

import helpers.ChannelFactory;

import app.belbenor.FavoriteItemList;

import interagencyitem.FavoriteItem;

import androidx.lifecycle.ViewModel;

import com.seltalor.r1smobile.model.Pass;
import com.seltalor.r1smobile.utilities.ExtensionsKt;

import java.util.Iterator;

/**
 * Pass detail view model. It reacts to taps on list items by index.
 */
public final class PassDetailViewModel extends ViewModel implements IndexListener {
    public final MutableValueFlow mutableUiState;
    public final MutableValueFlow uiState;
    public final EventChannel eventChannel;
    public final ReceiveFlow events;
    public Object passes;
    public Pass pass;
    public FavoriteItemList items;

    public PassDetailViewModel() {
        MutableValueFlow mutableUiState = FlowBuilders.mutableStateFlow(CampsiteNavigation.INSTANCE);
        this.mutableUiState = mutableUiState;
        // uiState is the same flow object as mutableUiState, not a read-only view.
        this.uiState = mutableUiState;
        EventChannel eventChannel = ChannelFactory.create(0, 0, 7);
        this.eventChannel = eventChannel;
        this.events = FlowBuilders.receiveAsFlow(eventChannel);
        // The pass list starts empty, so a tap before any load finds no match instead of failing
        // on null.
        this.passes = EmptyList.INSTANCE;
    }

    @Override
    public final void onItemClick(int i) {
        Object obj;
        FavoriteItemList favoriteItemList = this.items;
        // Taps are ignored until items is set, and also when the index yields no item.
        if (favoriteItemList != null) {
            FavoriteItem favoriteItem = (FavoriteItem) favoriteItemList.getItem(i);
            if (favoriteItem != null) {
                // Takes the first pass whose type is the same object (==) as the tapped item's
                // type. Later passes with that type are never picked.
                Iterator iterator = ((Iterable) this.passes).iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        obj = null;
                        break;
                    } else {
                        obj = iterator.next();
                        if (((Pass) obj).getType() == favoriteItem.passType) {
                            break;
                        }
                    }
                }
                Pass pass = (Pass) obj;
                // No event is launched when no pass matches.
                if (pass != null) {
                    ExtensionsKt.launchEvent(this, new PassActionSuspendLambda(this, pass, null, 4));
                }
            }
        }
    }
}
