/*
 * Shows pass rows read from a FavoriteItemList and sends each row tap to
 * PassDetailViewModel.onItemClick. The adapter holds both only through weak references, so it
 * keeps neither alive.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.belbenor.FavoriteItemList
import app.pass.detail.AnyClickListener
import app.pass.detail.PassDetailViewModel
import app.pass.detail.PassViewHolder
import com.seltalor.r1smobile.R
import java.lang.ref.WeakReference

/** The other pass types below a pass detail; tapping one opens its detail. */
class PassAdapter(
    private val viewModel: WeakReference<PassDetailViewModel>,
    private val items: WeakReference<FavoriteItemList?>,
    private val kind: Int,
) : RecyclerView.Adapter<PassViewHolder>() {

    /**
     * Once the list has been collected, the adapter reports zero rows.
     */
    override fun getItemCount(): Int = items.get()?.getCount() ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pass, parent, false)
        // lateinit lets the click lambda refer to the holder it is passed into. The lambda reads
        // the holder only on a tap, after the assignment below has run.
        lateinit var holder: PassViewHolder
        // The position is read at tap time, so it follows moves made after binding. If the view
        // model is gone, the tap does nothing.
        holder = PassViewHolder(WeakReference(AnyClickListener { viewModel.get()?.onItemClick(holder.bindingAdapterPosition) }), view)
        return holder
    }

    override fun onBindViewHolder(holder: PassViewHolder, position: Int) {
        // Binds only while the list lives and holds a non-null item at this position.
        items.get()?.getItem(position)?.let { holder.bind(it) }
    }
}
