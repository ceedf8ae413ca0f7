package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout offline_pass_form. */
class OfflinePassFormBinding(
    private val viewRoot: LinearLayout,
    @JvmField val svContent: ScrollView,
    @JvmField val etFirstName: AppCompatEditText,
    @JvmField val etLastName: AppCompatEditText,
    @JvmField val tvEmail: TextView,
    @JvmField val tvEmailRequired: TextView,
    @JvmField val etEmail: AppCompatEditText,
    @JvmField val tvPhoneNumber: TextView,
    @JvmField val tvPhoneNumberRequired: TextView,
    @JvmField val etPhoneNumber: EditText,
    @JvmField val tvLicensePlateNumber: TextView,
    @JvmField val etLicensePlateNumber: AppCompatEditText,
    @JvmField val etPassId: EditText,
    @JvmField val tvAgreement: TextView,
    @JvmField val tvPassId: TextView,
    @JvmField val tvPassTypeRequired: TextView,
    @JvmField val tvLicensePlateNumberRequired: TextView,
    @JvmField val tvPassType: TextView,
    @JvmField val ivPassErrorIcon: ImageView,
    @JvmField val ivPassType: ImageView,
    @JvmField val tvPassIdRequired: TextView,
    @JvmField val tvPassError: TextView,
    @JvmField val bAddPass: Button,
    @JvmField val bRemovePass: Button,
    @JvmField val cbAgreement: CheckBox,
    @JvmField val sPassType: AppCompatSpinner,
    @JvmField val vSeparatorAgreement: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OfflinePassFormBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OfflinePassFormBinding {
            val root = inflater.inflate(R.layout.offline_pass_form, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): OfflinePassFormBinding = OfflinePassFormBinding(
            view as LinearLayout,
            view.requireViewById(R.id.svContent),
            view.requireViewById(R.id.etFirstName),
            view.requireViewById(R.id.etLastName),
            view.requireViewById(R.id.tvEmail),
            view.requireViewById(R.id.tvEmailRequired),
            view.requireViewById(R.id.etEmail),
            view.requireViewById(R.id.tvPhoneNumber),
            view.requireViewById(R.id.tvPhoneNumberRequired),
            view.requireViewById(R.id.etPhoneNumber),
            view.requireViewById(R.id.tvLicensePlateNumber),
            view.requireViewById(R.id.etLicensePlateNumber),
            view.requireViewById(R.id.etPassId),
            view.requireViewById(R.id.tvAgreement),
            view.requireViewById(R.id.tvPassId),
            view.requireViewById(R.id.tvPassTypeRequired),
            view.requireViewById(R.id.tvLicensePlateNumberRequired),
            view.requireViewById(R.id.tvPassType),
            view.requireViewById(R.id.ivPassErrorIcon),
            view.requireViewById(R.id.ivPassType),
            view.requireViewById(R.id.tvPassIdRequired),
            view.requireViewById(R.id.tvPassError),
            view.requireViewById(R.id.bAddPass),
            view.requireViewById(R.id.bRemovePass),
            view.requireViewById(R.id.cbAgreement),
            view.requireViewById(R.id.sPassType),
            view.requireViewById(R.id.vSeparatorAgreement),
        )
    }
}
