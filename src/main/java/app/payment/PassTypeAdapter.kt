package app.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.L
import androidx.recyclerview.widget.m0_2
import app.binding.CardFooterBinding
import app.callbacks3.SwitchLambda
import app.model.ArticleModel
import app.ui.viewmodel.ActionHandler
import com.seltalor.r1smobile.model.PassTypes

/**
 * Draws one card per pass type. Only the card whose id equals selectedPassId is drawn as selected.
 */
class PassTypeAdapter(
    val passTypes: List<PassTypes>,
    val context: Context,
    val selectionListener: SwitchLambda,
    val analytics: ActionHandler) : L() {

    var selectedPassId: String? = null
    var selectedPosition: Int = -1

    override fun b(): Int {
        return this.passTypes.size
    }

    override fun h(holder: m0_2, position: Int) {
        // The cast throws for any other holder class. i only ever creates PassTypeViewHolder.
        holder as PassTypeViewHolder
        val passType = this.passTypes[position]
        val model = ArticleModel(passType)
        val binding: CardFooterBinding = holder.binding

        binding.setModel(model)

        binding.e()

        // Selection is matched by id, not position. While selectedPassId is null, no card with a
        // non-null id counts as selected.
        val isSelected = passType.id == selectedPassId
        val closeButton: View = binding.closeButton
        val primaryButton: View = binding.primaryButton
        val cardView: View = binding.container
        // Both branches set both button visibilities and the background because holders are reused
        // and would otherwise keep the last card's state.
        if (isSelected) {
            when (i.t_2.b) {
                2 -> cardView.setBackgroundColor(context.getColor(2131099713))
                else -> cardView.setBackgroundColor(context.getColor(2131099648))
            }
            primaryButton.setVisibility(View.GONE)
            closeButton.setVisibility(View.VISIBLE)
        } else {
            when (i.t_2.b) {
                2 -> cardView.setBackgroundColor(context.getColor(2131099704))
                else -> cardView.setBackgroundColor(context.getColor(2131100721))
            }
            primaryButton.setVisibility(View.VISIBLE)
            closeButton.setVisibility(View.GONE)
        }
        // Listeners are rebuilt on every bind so they refer to the current holder. Kind 0 goes to
        // the primary button and kind 1 to the close button.
        primaryButton.setOnClickListener(PassTypeClickListener(holder, this,  0))
        closeButton.setOnClickListener(PassTypeClickListener(holder, this, 1))
    }

    override fun i(parent: ViewGroup, viewType: Int): m0_2 {
        val inflater = LayoutInflater.from(parent.context)
        val itemCardBinding = u2.h_2.g(2131493140, inflater, parent) as CardFooterBinding
        return PassTypeViewHolder(itemCardBinding)
    }
}
