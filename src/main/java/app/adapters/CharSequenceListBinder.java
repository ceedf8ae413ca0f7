/*
 * Tab configuration strategy that labels each tab with the list entry at the tab's position; both
 * switching_field branches do the same thing.
 */
package app.adapters;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import java.util.List;

public final class CharSequenceListBinder implements TabLayoutMediator.TabConfigurationStrategy {
    public final int switching_field;
    public final List items;

    public CharSequenceListBinder(int i, List list) {
        this.switching_field = i;
        this.items = list;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab itemHolder, int i) {
        switch (this.switching_field) {
            case 0:
                // items must hold a CharSequence for every tab position, or the get or the cast
                // throws.
                itemHolder.setText((CharSequence) this.items.get(i));
                break;
            default:
                itemHolder.setText((CharSequence) this.items.get(i));
                break;
        }
    }
}
