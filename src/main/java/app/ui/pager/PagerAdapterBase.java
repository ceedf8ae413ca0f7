/*
 * Base for pager adapters. Subclasses report the page count, create and destroy page objects, and
 * match views to them. The three update hooks do nothing unless overridden.
 */
package app.ui.pager;

import android.database.DataSetObservable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class PagerAdapterBase {
    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object obj);

    public abstract void destroyItem(ViewPager viewPager, Object obj);

    public abstract Object instantiateItem(ViewPager viewPager, int position);

    public void onStartUpdate() {
    }

    public void onFinishUpdate(ViewPager container) {
    }

    public void onPrimaryItemChanged(Object any) {
    }
}
