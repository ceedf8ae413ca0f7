/*
 * Base for a data binding with one observable slot (the 1 passed to ViewDataBinding) that holds a
 * ReservationItemModel. registerViewModel registers the model under local field 0. When the model
 * reports a change, the library calls the three-argument onFieldChange, which passes only slot 0
 * changes on to the subclass's two-argument version. A true result from that version makes the
 * library request a rebind.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.cart.ReservationItemModel

/** The views and model of a reservation card on the order confirmation screen ([ReservationDetailBinding]). */
abstract class ViewDataBindingBase(
    bindingComponent: DataBindingComponent?,
    root: View,
    @JvmField val belbenorLayout: ConstraintLayout,
    @JvmField val actionButton: Button,
    @JvmField val orderCardIcon: ImageView,
    @JvmField val qrImage: ImageView,
    @JvmField val selectionsRecyclerView: RecyclerView,
    @JvmField val startDate: TextView,
    @JvmField val endDate: TextView,
    @JvmField val holder: TextView,
    @JvmField val groupSize: TextView,
    @JvmField val vehicleCount: TextView,
    @JvmField val duration: TextView,
    @JvmField val startDateText: TextView,
    @JvmField val endDateText: TextView,
    @JvmField val holderText: TextView,
    @JvmField val groupSizeText: TextView,
    @JvmField val vehicleCountText: TextView,
    @JvmField val durationText: TextView,
    @JvmField val typeLabel: TextView,
    @JvmField val selectionsHeader: TextView,
    @JvmField val orderNumber: TextView,
    @JvmField val subtitle: TextView,
    @JvmField val title: TextView,
    @JvmField val selectionsDivider: View,
    @JvmField val button: Button,
) : ViewDataBinding(bindingComponent, root, 1) {
    @JvmField
    var viewModel: ReservationItemModel? = null

    val item: ReservationItemModel?
        get() = viewModel

    /**
     * Only registers the model for change events; it does not assign viewModel.
     */
    fun registerViewModel(model: ReservationItemModel?) = updateRegistration(0, model)

    /**
     * Widened to public so code outside the binding can ask for a rebind.
     */
    public override fun requestRebind() = super.requestRebind()

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean =
        localFieldId == 0 && onFieldChange(fieldId, `object`)

    protected abstract fun onFieldChange(fieldId: Int, `object`: Any?): Boolean

    /**
     * Returns false for every variable id, so nothing is set through the generic setter.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false
}
