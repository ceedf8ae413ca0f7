/*
 * View holder for pass type rows that keeps the card footer binding, so bind code can reach its
 * views directly.
 */
package app.payment;

import app.binding.CardFooterBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class PassTypeViewHolder extends RecyclerView.ViewHolder {

    public final CardFooterBinding binding;

    public PassTypeViewHolder(CardFooterBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
