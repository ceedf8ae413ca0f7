package wallet

import app.wallet.PaymentCardVo
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.PRSWalletCard

/** The entry of the saved-card picker that stands for a new card. */
object ComposableFactory : PaymentCardVo {
    override val title: String
        get() = MyApplication.appContext.getString(R.string.cart_use_new_card)

    override fun getWalletCard(): PRSWalletCard? = null
}
