/*
 * Shows one card per PassTypes entry, binding each card to an ArticleModel built from that entry.
 * The card whose id equals selectedPassId is drawn as selected: it gets a selected background and
 * shows the close button in place of the primary button. Background colors also depend on whether
 * the app's default night mode is explicitly on. Each bind attaches fresh PassTypeClickListener
 * objects to both buttons, each carrying the holder, this adapter and a kind number.
 */
package app.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardFooterBinding
import app.callbacks3.SwitchLambda
import app.model.ArticleModel
import app.ui.viewmodel.ActionHandler
import com.seltalor.r1smobile.model.PassTypes
import com.seltalor.r1smobile.R

class PassTypeAdapter(
    @JvmField val passTypes: List<PassTypes>,
    val context: Context,
    @JvmField val selectionListener: SwitchLambda,
    @JvmField val analytics: ActionHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compared with each pass id in onBindViewHolder; null highlights no card. Changing it
     * repaints rows only when they are rebound.
     */
    @JvmField var selectedPassId: String? = null
    @JvmField var selectedPosition: Int = -1

    override fun getItemCount(): Int {
        return this.passTypes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PassTypeViewHolder
        val passType = this.passTypes[position]
        val model = ArticleModel(passType)
        val binding: CardFooterBinding = holder.binding

        binding.setViewModel(model)

        // Applies the new model at once rather than on the next frame, so the bound views are up
        // to date before their colors and visibility are set below.
        binding.executePendingBindings()

        // A null selection never matches, even for a pass whose id is null.
        val isSelected = selectedPassId != null && passType.id == selectedPassId
        val closeButton: View = binding.closeButton
        val primaryButton: View = binding.primaryButton
        val cardView: View = binding.container
        if (isSelected) {
            // 2 is AppCompatDelegate.MODE_NIGHT_YES; follow-system (-1) or auto modes take the
            // light colors even when the device is dark.
            when (AppCompatDelegate.getDefaultNightMode()) {
                2 -> cardView.setBackgroundColor(context.getColor(R.color.pass_type_selected_background_dark))
                else -> cardView.setBackgroundColor(context.getColor(R.color.pass_type_selected_background))
            }
            primaryButton.setVisibility(View.GONE)
            closeButton.setVisibility(View.VISIBLE)
        } else {
            when (AppCompatDelegate.getDefaultNightMode()) {
                2 -> cardView.setBackgroundColor(context.getColor(R.color.dark_card_background))
                else -> cardView.setBackgroundColor(context.getColor(R.color.pass_type_card_background))
            }
            primaryButton.setVisibility(View.VISIBLE)
            closeButton.setVisibility(View.GONE)
        }
        // New listeners are created on every bind: kind 0 for the primary button, kind 1 for the
        // close button.
        primaryButton.setOnClickListener(PassTypeClickListener(holder, this,  0))
        closeButton.setOnClickListener(PassTypeClickListener(holder, this, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemCardBinding = PassTypeCardInflater.inflate(inflater, parent, false)
        return PassTypeViewHolder(itemCardBinding)
    }
}
