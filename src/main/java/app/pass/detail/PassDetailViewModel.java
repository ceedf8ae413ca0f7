/*
 * Holds the state behind the pass detail screen: a UI state flow that starts at
 * CampsiteNavigation.INSTANCE, a one-shot event stream, the list of passes and the favorites
 * adapter. When an item is clicked or the position changes, it takes the favorite at that index
 * from the adapter, finds the first pass whose type matches, and launches an event for that pass.
 * PassDetailClickListener reads the current pass from here and launches events through the same
 * helper.
 */
package app.pass.detail;

import app.list.adapters.IndexListener;

import app.campground.PassActionSuspendLambda;

import kotlinx.coroutines.channels.Channel;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelKt;

import app.belbenor.FavoriteItemList;

import interagencyitem.FavoriteItem;

import androidx.lifecycle.ViewModel;

import com.seltalor.r1smobile.model.Pass;
import com.seltalor.r1smobile.utilities.ExtensionsKt;

import java.util.Iterator;

public final class PassDetailViewModel extends ViewModel implements IndexListener, app.passes.OnItemClickListener {
    public final MutableStateFlow mutableUiState;
    /**
     * uiState is the same object as mutableUiState, so callers of getUiStateFlow can also write to
     * it.
     */
    public final MutableStateFlow uiState;
    public final Channel eventChannel;
    public final Flow events;
    public java.util.List<Pass> passes;
    public Pass pass;
    public FavoriteItemList items;

    public PassDetailViewModel() {
        MutableStateFlow mutableUiState = StateFlowKt.MutableStateFlow(CampsiteNavigation.INSTANCE);
        this.mutableUiState = mutableUiState;
        this.uiState = mutableUiState;
        // Capacity 0 with SUSPEND makes a rendezvous channel, so each send waits until a receiver
        // takes the event and nothing is buffered.
        Channel eventChannel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        this.eventChannel = eventChannel;
        // receiveAsFlow shares the one channel among collectors, so each event reaches only one of
        // them.
        this.events = FlowKt.receiveAsFlow(eventChannel);
        // Starts empty, so a click that comes before passes is assigned finds no match and does
        // nothing.
        this.passes = CollectionsKt.emptyList();
    }

    @Override
    public final void onItemClick(int i) {
        Object matchingPass;
        FavoriteItemList favoriteItemList = this.items;
        // Without an adapter, or when the index yields no item, the click is ignored.
        if (favoriteItemList != null) {
            FavoriteItem favoriteItem = (FavoriteItem) favoriteItemList.getItem(i);
            if (favoriteItem != null) {
                Iterator iterator = ((Iterable) this.passes).iterator();
                // Linear search for the first pass whose type equals the favorite's. With
                // duplicate types only the earliest pass is used, and when none matches no event
                // is launched.
                while (true) {
                    if (!iterator.hasNext()) {
                        matchingPass = null;
                        break;
                    } else {
                        matchingPass = iterator.next();
                        if (((Pass) matchingPass).getType() == favoriteItem.passType) {
                            break;
                        }
                    }
                }
                Pass pass = (Pass) matchingPass;
                if (pass != null) {
                    ExtensionsKt.launchEvent(this, new PassActionSuspendLambda(this, pass, null, 4));
                }
            }
        }
    }

    @Override
    public final void onPositionChanged(int index) {
        // A position change is handled exactly like a click, so moving to an index launches the
        // same event for its pass.
        onItemClick(index);
    }

    public final Flow getEventFlow() {
        return events;
    }

    public final MutableStateFlow getUiStateFlow() {
        return uiState;
    }

    public final FavoriteItemList getAdapter() {
        return items;
    }

    public final void setAdapter(FavoriteItemList adapter) {
        this.items = adapter;
    }
}
