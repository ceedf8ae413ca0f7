/*
 * Serves one tutorial page per TutorialItem to a ViewPager. instantiateItem inflates a page, fills
 * its image and text from the item at that position, adds it to the container and returns the view
 * itself as the page key. isViewFromObject therefore compares by identity, and destroyItem removes
 * that same view.
 */
package app.payment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.seltalor.r1smobile.R

class PassTypePagerAdapter(val inflater: LayoutInflater, val tutorials: List<TutorialItem>) :
    PagerAdapter() {

    override fun getCount(): Int = this.tutorials.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, pos: Int): Any {
        // Not attached during inflation because addView below attaches it; attaching it twice
        // would throw IllegalStateException.
        val mView = this.inflater.inflate(R.layout.tutorial_page, container, false)
        val mImage = mView.findViewById<View>(R.id.imageIcon) as ImageView
        mImage.setImageResource(this.tutorials[pos].imageRes)
        (mView.findViewById<View>(R.id.textView) as TextView).setText(this.tutorials[pos].text)
        container.addView(mView)
        return mView
    }

}
