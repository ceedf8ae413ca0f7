/*
 * Fills a detailed item row from an ItemViewModel: three images, six text views and an included
 * rating_small_view whose RatingBinding receives the rating text and visibility. setItem registers
 * the model in slot 0, so its property changes reach onFieldChange, which gives each property id
 * its own bit from 0x1 to 0x2000. invalidateAll sets 0x4000 and also invalidates the nested
 * binding. executeBindings snapshots the flags, reads each value only when its mask matches,
 * writes the views, and then flushes the nested binding in the same pass.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import app.booking.view.ItemViewModel;
import app.ui2.BindingAdapters;

import com.seltalor.r1smobile.utilities.ExtensionsKt;

import android.text.SpannableString;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.seltalor.r1smobile.R;

public final class RatingDetailBindingImpl extends RatingDetailBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        (sIncludes = new IncludedLayouts(13)).setIncludes(1, new String[]{"rating_small_view"}, new int[]{11}, new int[]{R.layout.rating_small_view});
        (sViewsWithIds = new SparseIntArray()).put(2131297719, 12);
    }

    public static final IncludedLayouts includedLayouts = sIncludes;
    public static final SparseIntArray viewsWithIds = sViewsWithIds;

    public long dirtyFlags;

    public RatingDetailBindingImpl(final DataBindingComponent bdg, final View root, final ImageView iconOne, final ImageView iconTwo, final ImageView iconThree, final TextView textOne, final TextView textTwo, final TextView textThree, final TextView textFour, final TextView textFive, final TextView textSix, final RatingBinding rating) {
        super(bdg, root, iconOne, iconTwo, iconThree, textOne, textTwo, textThree, textFour, textFive, textSix, rating);
    }

    @Override
    public final void executeBindings() {

        final long flags;

        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        final ItemViewModel model = itemModel;
        int subtitleVisibility = 0;
        String titleLabel = null;
        String headingLabel;
        int headingVisibility;
        int ratingVisibility;
        String text;
        int summaryColor;
        Spanned summaryLabel;
        int summaryVisibility;
        String subLabel;
        Spanned captionLabel;
        SpannableString ratingValue;

        // 0x7FFD covers the fourteen bits that onFieldChange and invalidateAll can set. When none
        // is set, the defaults below are used, and no write runs, since every write mask lies
        // inside 0x7FFD.
        if ((flags & 0x7FFDL) != 0L) {

            // Each mask is 0x4000 (full pass) | 0x1 (model replaced) | one property bit. For
            // example 0x4201 rereads the description for a new model, a full pass, or a change to
            // property 12.
            headingLabel = (flags & 0x4201L) != 0L && model != null ? model.item.getDescription() : null;

            captionLabel = (flags & 0x6001L) != 0L && model != null ? ItemRowCallsKt.orEmpty(model.item.getPrice()) : null;

            // subtitleText is hidden (8, GONE) when the description is null or empty; otherwise it
            // stays visible (0), as it also does with a null model.
            if ((flags & 0x4401L) != 0L && model != null) {
                final String heading = model.item.getDescription();
                if (heading == null || heading.isEmpty()) {
                    headingVisibility = 8;
                } else {
                    headingVisibility = 0;
                }
            } else {
                headingVisibility = 0;
            }

            ratingValue = (flags & 0x5001L) != 0L && model != null ? model.getRating() : null;

            // The rating include is hidden when the rating quantity is zero or less: a quantity of
            // 0 gives 8, and a quantity of 3 gives 0.
            ratingVisibility = (flags & 0x4801L) != 0L && model != null && model.item.getRatingQty() <= 0 ? 8 : 0;

            text = (flags & 0x4021L) != 0L && model != null ? model.getLabel() : null;

            subLabel = (flags & 0x4081L) != 0L && model != null ? model.item.getSubTitle() : null;

            summaryColor = (flags & 0x4009L) != 0L && model != null ? model.item.getAvailabilityColor() : 0;

            summaryLabel = (flags & 0x4005L) != 0L && model != null ? ItemRowCallsKt.orEmpty(model.item.getAvailability()) : null;

            // Hidden only when availability is null; availability is then shown as text in
            // titleText through the orEmpty call above.
            summaryVisibility = (flags & 0x4011L) != 0L && model != null && model.item.getAvailability() == null ? 8 : 0;

            if ((flags & 0x4041L) != 0L && model != null) {
                titleLabel = model.item.title;
            }

            // subtitleVisibility starts at 0, so only a null or empty subtitle changes it to GONE,
            // and that hides priceText.
            if ((flags & 0x4101L) != 0L && model != null) {
                final String subtitle = model.item.getSubTitle();
                if (subtitle == null || subtitle.isEmpty()) {
                    subtitleVisibility = 8;
                }
            }

        } else {
            subtitleVisibility = 0;
            headingVisibility = 0;
            ratingVisibility = 0;
            summaryColor = 0;
            summaryVisibility = 0;
            headingLabel = null;
            text = null;
            captionLabel = null;
            summaryLabel = null;
            subLabel = null;
            titleLabel = null;
            ratingValue = null;
        }

        if ((flags & 0x4001L) != 0L) {
            ItemViewModel.bindImage(iconPrimary, model);
            ItemViewModel.bindTint(iconSecondary, model);
            ItemViewModel.bindIcon(iconTertiary, model);
            // titleText here shows the availability: its background, text, colour and visibility
            // are all set from the availability values.
            ItemViewModel.bindBackground(titleText, model);
        }

        if ((flags & 0x4005L) != 0L) {
            BindingAdapters.setText(titleText, summaryLabel);
        }

        if ((flags & 0x4009L) != 0L) {
            titleText.setTextColor(summaryColor);
        }

        if ((flags & 0x4011L) != 0L) {
            titleText.setVisibility(summaryVisibility);
        }

        if ((flags & 0x4201L) != 0L) {
            BindingAdapters.setText(subtitleText, headingLabel);
        }

        if ((flags & 0x4401L) != 0L) {
            subtitleText.setVisibility(headingVisibility);
        }

        if ((flags & 0x4021L) != 0L) {
            BindingAdapters.setText(dateText, text);
        }

        if ((flags & 0x6001L) != 0L) {
            BindingAdapters.setText(ratingCountText, captionLabel);
        }

        if ((flags & 0x4081L) != 0L) {
            BindingAdapters.setText(priceText, subLabel);
        }

        if ((flags & 0x4101L) != 0L) {
            priceText.setVisibility(subtitleVisibility);
        }

        if ((flags & 0x4041L) != 0L) {
            BindingAdapters.setText(authorText, titleLabel);
        }

        if ((flags & 0x4801L) != 0L) {
            // Visibility is set on the include's root view, so the whole rating layout is shown or
            // hidden, not only the RateView inside it.
            ratingBinding.getRoot().setVisibility(ratingVisibility);
        }

        if ((flags & 0x5001L) != 0L) {
            // The value is only passed on here; the nested binding records it in its own flags and
            // writes it during the flush below.
            ratingBinding.setRatingValue(ratingValue);
        }

        // Called on every pass so that a rating set just above, or a full invalidation left in the
        // nested binding, is applied in this same pass and not in a later frame.
        ratingBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the nested rating binding counts too, so this row is reported as settled
        // only when both are clean.
        if (ratingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 16384 is 0x4000, which every write mask contains; the nested invalidateAll is needed
            // because its flags are kept apart from these.
            dirtyFlags = 16384L;
        }
        ratingBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, final Object dataObject, final int fieldId) {
        // Each property id sets one bit and returns true so that a rebind is scheduled. For
        // example, property 12 sets 0x200, which matches only mask 0x4201, so only subtitleText's
        // text is rewritten.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1L;
                    return true;
                }
            case 4:
                synchronized (this) {
                    dirtyFlags |= 4L;
                    return true;
                }
            case 6:
                synchronized (this) {
                    dirtyFlags |= 8L;
                    return true;
                }
            case 8:
                synchronized (this) {
                    dirtyFlags |= 16L;
                    return true;
                }
            case 26:
                synchronized (this) {
                    dirtyFlags |= 32L;
                    return true;
                }
            case 51:
                synchronized (this) {
                    dirtyFlags |= 64L;
                    return true;
                }
            case 45:
                synchronized (this) {
                    dirtyFlags |= 128L;
                    return true;
                }
            case 47:
                synchronized (this) {
                    dirtyFlags |= 256L;
                    return true;
                }
            case 12:
                synchronized (this) {
                    dirtyFlags |= 512L;
                    return true;
                }
            case 13:
                synchronized (this) {
                    dirtyFlags |= 1024L;
                    return true;
                }
            case 35:
                synchronized (this) {
                    dirtyFlags |= 2048L;
                    return true;
                }
            case 36:
                synchronized (this) {
                    dirtyFlags |= 4096L;
                    return true;
                }
            case 33:
                synchronized (this) {
                    dirtyFlags |= 8192L;
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    public final void setItem(ItemViewModel model) {
        // updateRegistration ties slot 0 to the new model, replacing any earlier one, so property
        // changes from it arrive in onFieldChange; passing null just clears the slot.
        updateRegistration(0, model);
        itemModel = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property callbacks are told about id 54 before the rebind request; bit 0x1 makes every
        // model-derived value reread.
        notifyPropertyChanged(54);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
