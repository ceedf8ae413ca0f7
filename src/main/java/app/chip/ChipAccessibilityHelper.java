/*
 * Exposes a chip to accessibility services as virtual views through ExploreByTouchHelper
 * callbacks. getVisibleVirtualViews decides which ids exist on each query.
 * onPopulateNodeForVirtualView fills each node's description, bounds, action and enabled state
 * from the chip's current values.
 */
package app.chip;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.seltalor.r1smobile.R;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import accessibility.AccessibilityActionCompat;
import accessibility.AccessibilityNodeInfoCompat;

import customview.ExploreByTouchHelper;

public final class ChipAccessibilityHelper extends ExploreByTouchHelper {
    public final Chip this$0;

    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.this$0 = chip;
    }
    // Virtual view 0 is the chip body, 1 is its close icon.
    @Override
    public final void getVisibleVirtualViews(ArrayList virtualViewIds) {
        virtualViewIds.add(0);
        Rect emptyBounds = Chip.w;
        Chip chip = this.this$0;
        // Id 1 is listed only when chip.c() is true, field e is non-null with closeIconVisible
        // set, and h is non-null; otherwise only id 0 is exposed.
        if (chip.c()) {
            CampgroundUiEvent drawable = chip.e;
            if (drawable != null && drawable.closeIconVisible && chip.h != null) {
                virtualViewIds.add(1);
            }
        }
    }
    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        AccessibilityNodeInfo info = node.info;
        CharSequence fallback = "";
        if (virtualViewId == 1) {
            Chip chip = this.this$0;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                info.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                // Without a custom description, the text comes from the string resource with the
                // chip text inserted, or nothing when the text is empty, then trimmed of
                // surrounding whitespace.
                info.setContentDescription(chip.getContext().getString(R.string.mtrl_chip_close_icon_content_description, !TextUtils.isEmpty(text) ? text : fallback)
                        .trim());
            }
            info.setBoundsInParent(Chip.a(chip));
            node.addAction(AccessibilityActionCompat.ACTION_CLICK);
            info.setEnabled(chip.isEnabled());
            return;
        }
        // Every other id, the body included, gets a blank description, Chip.w bounds and no click
        // action.
        info.setContentDescription("");
        info.setBoundsInParent(Chip.w);
    }
}
