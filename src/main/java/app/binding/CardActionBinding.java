/*
 * Binds a CardView item row: it finds ten views in the inflated layout, fills three icons and four
 * labels from an ItemViewModel, and sends the action button's click to the model's
 * NavItemListener. Each observed field id sets one bit in dirtyFlags (0, 26, 51, 45, 4, 6 and 8
 * give 0x1 up to 0x40), and 0x80 marks a full invalidation. executeBindings reads model values
 * only where their masks meet the snapshot, then writes just those views. A click goes
 * ClickListener → handleCallback → handleClick → listener.onSelected(model.item).
 */
package app.binding;

import app.booking.view.ItemViewModel;
import app.booking.view.NavItemListener;
import app.ui2.BindingAdapters;

import com.seltalor.r1smobile.utilities.ExtensionsKt;
import callback.ClickHandler;
import callback.ClickListener;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import com.seltalor.r1smobile.R;

public final class CardActionBinding extends ActionItemBinding implements ClickHandler {

    /**
     * Views with ids but no binding expression are given fixed slots in the bindings array; the
     * bottom divider takes slot 9, the last of the ten slots that mapBindings is asked for.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_bottom_divider, 9);
    }

    public final ClickListener clickListener;
    public long dirtyFlags = -1L;

    public CardActionBinding(final View root) {
        // mapBindings walks the view tree and returns an array indexed by slot: slot 0 is the root
        // card, and slots 1 to 9 hold the child views.
        this(root, mapBindings(null, root, 10, null, CardActionBinding.sViewsWithIds));
    }

    // The views are mapped once and then handed to the super constructor.
    private CardActionBinding(final View root, final Object[] bindings) {
        // Slots follow the layout's numbering, not the parameter order: slot 5 is the button,
        // slots 1, 3 and 4 are the images, and slots 8, 2, 7 and 6 become labelOne to labelFour.
        super(null, root, (ImageButton) bindings[5], (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[4], (TextView) bindings[8], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[6]);
        actionButton.setTag(null);
        iconOne.setTag(null);
        iconTwo.setTag(null);
        iconThree.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        labelOne.setTag(null);
        labelTwo.setTag(null);
        labelThree.setTag(null);
        labelFour.setTag(null);
        // setRootTag stores this binding on the root view, so the binding can later be looked up
        // from that view.
        setRootTag(root);
        CardView cardView = (CardView) bindings[9];
        // The 1 is the callback id handed back to handleCallback; handleClick does not use it,
        // since the button is the only clickable view wired here.
        clickListener = new ClickListener(this, 1);
        // invalidateAll sets flags to 0x80 and requests a rebind, so the first pass attaches the
        // click listener and fills every view.
        invalidateAll();
    }

    @Override
    public final void handleClick(final int n) {

        // The model is read once into a local. A click with a null model or a null listener does
        // nothing.
        final ItemViewModel model = itemModel;
        if (model != null) {
            final NavItemListener listener = model.getListener();
            if (listener != null) {
                listener.onSelected(model.item);
            }
        }
    }

    @Override
    public final void handleCallback(final int callbackId) {
        // The ClickListener built in the constructor calls this method; it only forwards to
        // handleClick.
        handleClick(callbackId);
    }

    @Override
    public final void onLocationSelected(final int position) {
    }

    @Override
    public final void executeBindings() {
        int leftButtonVisibility = 0;
        final long flags;
        String text;
        Spanned mottoLabel;
        String titleLabel;

        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        final ItemViewModel model = itemModel;
        String subLabel;
        int chanceLabel;

        // 0xFF tests all eight bits. When none is set, the defaults below are used, but no view is
        // written either, because every write mask further down lies inside 0xFF.
        if ((flags & 0xFFL) != 0L) {

            // Each mask joins 0x80 (full pass), 0x1 (field 0) and one field's bit. For example
            // 0x89 = 0x80|0x08|0x01, so the subtitle is reread on a full pass, on field 0 or on
            // field 45.
            if ((flags & 0x89L) != 0L && model != null) {
                subLabel = model.item.getSubTitle();
            } else {
                subLabel = null;
            }

            if ((flags & 0xA1L) != 0L && model != null) {
                chanceLabel = model.item.getAvailabilityColor();
            } else {
                chanceLabel = 0;
            }

            if ((flags & 0x91L) != 0L && model != null) {
                mottoLabel = ItemRowCallsKt.orEmpty(model.item.getAvailability());
            } else {
                mottoLabel = null;
            }

            if ((flags & 0x83L) != 0L && model != null) {
                text = model.getLabel();
            } else {
                text = null;
            }

            // 8 is View.GONE: labelOne is hidden when the item has no availability. It stays 0
            // (VISIBLE) when there is availability, or when the model is null.
            if ((flags & 0xC1L) != 0L && model != null && model.item.getAvailability() == null) {
                leftButtonVisibility = 8;
            }

            if ((flags & 0x85L) != 0L && model != null) {
                titleLabel = model.item.title;
            } else {
                titleLabel = null;
            }
        } else {
            subLabel = null;
            chanceLabel = 0;
            leftButtonVisibility = 0;
            mottoLabel = null;
            text = null;
            titleLabel = null;
        }

        // The listener does not depend on any model value, so it is attached only on a full
        // invalidation.
        if ((flags & 0x80L) != 0L) {
            actionButton.setOnClickListener(clickListener);
        }

        // These adapters take the whole model, so they run again on a full pass or whenever field
        // 0 changes, and receive null when there is no model.
        if ((flags & 0x81L) != 0L) {
            ItemViewModel.bindImage(iconOne, model);
            ItemViewModel.bindTint(iconTwo, model);
            ItemViewModel.bindIcon(iconThree, model);
            ItemViewModel.bindBackground(labelOne, model);
        }

        if ((flags & 0x91L) != 0L) {
            BindingAdapters.setText(labelOne, mottoLabel);
        }

        if ((flags & 0xA1L) != 0L) {
            labelOne.setTextColor(chanceLabel);
        }

        if ((flags & 0xC1L) != 0L) {
            labelOne.setVisibility(leftButtonVisibility);
        }

        if ((flags & 0x83L) != 0L) {
            BindingAdapters.setText(labelTwo, text);
        }

        if ((flags & 0x89L) != 0L) {
            BindingAdapters.setText(labelThree, subLabel);
        }

        if ((flags & 0x85L) != 0L) {
            BindingAdapters.setText(labelFour, titleLabel);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 128 is 0x80, the bit that every mask in executeBindings contains; assigning it
            // replaces any field bits still pending.
            dirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, final Object dataObject, final int fieldId) {
        // Each known id sets its own bit and returns true, which tells the base class to schedule
        // a rebind. Other ids return false and nothing is rebound.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1L;
                    return true;
                }
            case 26:
                synchronized (this) {
                    dirtyFlags |= 2L;
                    return true;
                }
            case 51:
                synchronized (this) {
                    dirtyFlags |= 4L;
                    return true;
                }
            case 45:
                synchronized (this) {
                    dirtyFlags |= 8L;
                    return true;
                }
            case 4:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                    return true;
                }
            case 6:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                    return true;
                }
            case 8:
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
