package app.weldanex

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.binding.PassReservationDetailBinding
import com.seltalor.r1smobile.utilities.loadFromPicasso
import com.seltalor.r1smobile.views.InfoView

/*
 * The views of the pass reservation detail screen under the names its event collector uses, mapped
 * onto the binding's views by kind: headline, header image, status line, pass name, the two info rows
 * (start and end date), the pass image (its QR code), the text button (wallet link) and the second
 * action button (add to Google Wallet).
 */
val PassReservationDetailBinding.tvCampgroundName: TextView get() = l
val PassReservationDetailBinding.ivCampgroundImage: ImageView get() = i
val PassReservationDetailBinding.tvPassReservationNumber: TextView get() = c
val PassReservationDetailBinding.tvPassHolderName: TextView get() = f
val PassReservationDetailBinding.tvPassStartDate: InfoView get() = j
val PassReservationDetailBinding.tvPassEndDate: InfoView get() = m
val PassReservationDetailBinding.ivQrCode: ImageView get() = e
val PassReservationDetailBinding.tvPassWalletUrl: TextView get() = g
val PassReservationDetailBinding.pdfActions: PassReservationDetailBinding get() = this
val PassReservationDetailBinding.btnAddToWallet: Button get() = h

/** The pass image by its url; the checksum only names the version of the picture. */
fun ImageView.loadFromPicasso(imageSrc: String?, checkSum: String?): Boolean = loadFromPicasso(url = imageSrc)
