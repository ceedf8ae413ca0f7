/*
 * Holds the pass details form of layout offline_pass_details. It covers the name, email,
 * re-entered email, zip code, license plate, vehicle type, pass type and pass id inputs, along
 * with their labels, required markers, the pass error text and icon, and the add and remove pass
 * buttons. There are two ways in: bind looks each view up by id and passes them in order to the
 * primary constructor, while the secondary constructor takes the views in another order and
 * forwards them by name. Both paths fill the same fields.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout offline_pass_details. */
class DetailsBinding(
    private val viewRoot: ViewGroup,
    @JvmField val svContent: ScrollView,
    @JvmField val etFirstName: AppCompatEditText,
    @JvmField val etLastName: AppCompatEditText,
    @JvmField val tvEmail: TextView,
    @JvmField val tvEmailRequired: TextView,
    @JvmField val etEmail: AppCompatEditText,
    @JvmField val tvLicensePlateNumber: TextView,
    @JvmField val sVehicleTypes: Spinner,
    @JvmField val etLicensePlateNumber: AppCompatEditText,
    @JvmField val etZipCode: EditText,
    @JvmField val etReEmail: EditText,
    @JvmField val etPassId: EditText,
    @JvmField val tvVehicleTypes: TextView,
    @JvmField val tvVehicleTypesRequired: TextView,
    @JvmField val tvReEmail: TextView,
    @JvmField val tvPassId: TextView,
    @JvmField val tvPassTypeRequired: TextView,
    @JvmField val tvLicensePlateNumberRequired: TextView,
    @JvmField val tvZipCodeRequired: TextView,
    @JvmField val tvReEmailRequired: TextView,
    @JvmField val tvPassType: TextView,
    @JvmField val ivPassErrorIcon: ImageView,
    @JvmField val ivPassType: ImageView,
    @JvmField val tvPassIdRequired: TextView,
    @JvmField val tvPassError: TextView,
    @JvmField val bAddPass: Button,
    @JvmField val bRemovePass: Button,
    @JvmField val sPassType: AppCompatSpinner,
    @JvmField val vSeparatorAgreement: View,
) : ViewBinding {
    /** The data-binding mapper's form: the views in the order of their ids. */
    constructor(
        root: ScrollView, bAddPass: Button, bRemovePass: Button,
        etEmail: AppCompatEditText, etFirstName: AppCompatEditText, etLastName: AppCompatEditText,
        etLicensePlateNumber: AppCompatEditText, etPassId: EditText, etReEmail: AppCompatEditText, etZipCode: AppCompatEditText,
        ivPassErrorIcon: ImageView, ivPassType: ImageView, sPassType: AppCompatSpinner, sVehicleTypes: AppCompatSpinner,
        svContent: ScrollView, tvEmail: TextView, tvEmailRequired: TextView, tvLicensePlateNumber: TextView,
        tvLicensePlateNumberRequired: TextView, tvPassError: TextView, tvPassId: TextView, tvPassIdRequired: TextView,
        tvPassType: TextView, tvPassTypeRequired: TextView, tvReEmail: TextView, tvReEmailRequired: TextView,
        tvVehicleTypes: TextView, tvVehicleTypesRequired: TextView, tvZipCodeRequired: TextView, vSeparatorAgreement: View,
    ) : this(
        root, svContent, etFirstName, etLastName, tvEmail, tvEmailRequired, etEmail, tvLicensePlateNumber,
        sVehicleTypes, etLicensePlateNumber, etZipCode, etReEmail, etPassId, tvVehicleTypes, tvVehicleTypesRequired,
        tvReEmail, tvPassId, tvPassTypeRequired, tvLicensePlateNumberRequired, tvZipCodeRequired, tvReEmailRequired,
        tvPassType, ivPassErrorIcon, ivPassType, tvPassIdRequired, tvPassError, bAddPass, bRemovePass, sPassType,
        vSeparatorAgreement,
    )

    /**
     * Typed ViewGroup so that both roots fit: bind passes a LinearLayout and the secondary
     * constructor passes a ScrollView.
     */
    override fun getRoot(): ViewGroup = viewRoot

    companion object {
        /**
         * Inflates with no parent and does not attach, so the layout_ attributes on the XML root
         * are not turned into layout params.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DetailsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DetailsBinding {
            // Inflates with the parent used only for layout params. attachToParent true requires a
            // non-null parent, since parent!! throws NullPointerException otherwise.
            val root = inflater.inflate(R.layout.offline_pass_details, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Every argument after the named viewRoot is positional, so its order must match the
         * primary constructor's parameters exactly. Several neighbours share a type; for example,
         * tvEmail and tvEmailRequired are both TextView, so swapping two such lines still compiles
         * but binds the wrong view to each field. The type given to requireViewById is inferred
         * from the parameter: sVehicleTypes is read as a Spinner and sPassType as an
         * AppCompatSpinner, and a view of another class at that id fails with ClassCastException.
         * A missing id, or a root that is not a LinearLayout, also makes bind throw.
         */
        @JvmStatic
        fun bind(view: View): DetailsBinding = DetailsBinding(
            viewRoot = view as LinearLayout,
            view.requireViewById(R.id.svContent),
            view.requireViewById(R.id.etFirstName),
            view.requireViewById(R.id.etLastName),
            view.requireViewById(R.id.tvEmail),
            view.requireViewById(R.id.tvEmailRequired),
            view.requireViewById(R.id.etEmail),
            view.requireViewById(R.id.tvLicensePlateNumber),
            view.requireViewById(R.id.sVehicleTypes),
            view.requireViewById(R.id.etLicensePlateNumber),
            view.requireViewById(R.id.etZipCode),
            view.requireViewById(R.id.etReEmail),
            view.requireViewById(R.id.etPassId),
            view.requireViewById(R.id.tvVehicleTypes),
            view.requireViewById(R.id.tvVehicleTypesRequired),
            view.requireViewById(R.id.tvReEmail),
            view.requireViewById(R.id.tvPassId),
            view.requireViewById(R.id.tvPassTypeRequired),
            view.requireViewById(R.id.tvLicensePlateNumberRequired),
            view.requireViewById(R.id.tvZipCodeRequired),
            view.requireViewById(R.id.tvReEmailRequired),
            view.requireViewById(R.id.tvPassType),
            view.requireViewById(R.id.ivPassErrorIcon),
            view.requireViewById(R.id.ivPassType),
            view.requireViewById(R.id.tvPassIdRequired),
            view.requireViewById(R.id.tvPassError),
            view.requireViewById(R.id.bAddPass),
            view.requireViewById(R.id.bRemovePass),
            view.requireViewById(R.id.sPassType),
            view.requireViewById(R.id.vSeparatorAgreement),
        )
    }
}
