package app.adapters;

import L9.h_2;
import L9.m_2;
import java.util.List;

public final class CharSequenceListBinder implements m_2 {
    public final int switching_field;
    public final List items;

    public CharSequenceListBinder(int i, List list) {
        this.switching_field = i;
        this.items = list;
    }

    /**
     * i must be a valid index into items, and each element must be a CharSequence; both branches
     * behave identically.
     */
    @Override
    public final void a(h_2 itemHolder, int i) {
        switch (this.switching_field) {
            case 0:
                itemHolder.a((CharSequence) this.items.get(i));
                break;
            default:
                itemHolder.a((CharSequence) this.items.get(i));
                break;
        }
    }
}
