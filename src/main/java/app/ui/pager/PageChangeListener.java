/*
 * Callbacks for pager scroll progress, scroll-state changes and page selection.
 */
package app.ui.pager;

public interface PageChangeListener {
    void onPageScrolled(int position, float offset);

    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);
}
