/*
 * Holds the views of one reservation card as data-binding fields and ties a single observable
 * ReservationItemModel to them. The concrete subclass supplies the binding logic.
 * registerViewModel puts the model in observer slot 0. When the model changes, the library calls
 * onFieldChange(localFieldId, ...), and that call is passed on to the subclass's two-argument
 * onFieldChange only for slot 0.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.cart.ReservationItemModel

/** The views and model of a reservation card on the cart review screen ([CartReviewBinding]). */
abstract class ReservationBindingBase(
    bindingComponent: DataBindingComponent?,
    root: View,
    @JvmField val modifyButton: Button,
    @JvmField val removeButton: Button,
    @JvmField val entityImage: ImageView,
    @JvmField val errorsLayout: LinearLayout,
    @JvmField val selectionsList: RecyclerView,
    @JvmField val lineItemsList: RecyclerView,
    @JvmField val startDateTextView: TextView,
    @JvmField val endDateTextView: TextView,
    @JvmField val holderTextView: TextView,
    @JvmField val groupSizeTextView: TextView,
    @JvmField val vehicleCountTextView: TextView,
    @JvmField val durationTextView: TextView,
    @JvmField val startDateLabelView: TextView,
    @JvmField val endDateLabelView: TextView,
    @JvmField val primaryOccupantLabelView: TextView,
    @JvmField val groupSizeLabelView: TextView,
    @JvmField val vehicleCountLabelView: TextView,
    @JvmField val durationLabelView: TextView,
    @JvmField val typeLabelView: TextView,
    @JvmField val selectionsTitleView: TextView,
    @JvmField val subtitleView: TextView,
    @JvmField val titleView: TextView,
    @JvmField val selectionsDivider: View,
) : ViewDataBinding(bindingComponent, root, 1) {
    /**
     * Setting this field alone does not subscribe to the model's changes; that takes
     * registerViewModel, so callers set both.
     */
    @JvmField
    var viewModel: ReservationItemModel? = null

    val bindingController: ReservationItemModel?
        get() = viewModel

    /**
     * Slot 0 is the only slot, since the constructor passes a local field count of 1. Passing null
     * removes the registration.
     */
    fun registerViewModel(model: ReservationItemModel?) = updateRegistration(0, model)

    public override fun requestRebind() = super.requestRebind()

    /**
     * A change from any other slot reports false, meaning no rebind is needed.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean =
        localFieldId == 0 && onFieldChange(fieldId, `object`)

    protected abstract fun onFieldChange(fieldId: Int, `object`: Any?): Boolean

    /**
     * Answers false for every variable id, so the model cannot be set through the generic variable
     * path.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false
}
