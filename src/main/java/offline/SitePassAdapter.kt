package offline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.SwitchLambda
import app.model.ArticleModel
import app.payment.TalvaNexClickListener
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentTalvaNexActivity
import com.seltalor.r1smobile.model.Facilities

/** The pass types of a site-pass facility; tapping one picks it and opens its order. */
class SitePassAdapter(private val facility: Facilities, private val activity: OfflinePaymentTalvaNexActivity) :
    RecyclerView.Adapter<SitePassAdapter.Holder>() {

    private val passTypes = facility.passTypes.orEmpty()

    /** The pass type the user picked; null until one is picked. */
    var selectedPass: com.seltalor.r1smobile.model.PassTypes? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.site_pass_title)!!
        val body: TextView = view.findViewById<TextView>(R.id.site_pass_body)!!
        val price: TextView = view.findViewById<TextView>(R.id.site_pass_price)!!
    }

    override fun getItemCount(): Int = passTypes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_site_pass, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val passType = passTypes[position]
        val card = ArticleModel(passType)
        holder.title.text = card.title
        holder.body.text = card.body
        holder.price.text = card.footer
        holder.itemView.setOnClickListener {
            selectedPass = passType
            // The selection lambda fills the payment with the pass, its dates and its price.
            SwitchLambda(12, activity, facility).invoke(passType.id)
            TalvaNexClickListener(activity, 1).onClick(it)
        }
    }
}
