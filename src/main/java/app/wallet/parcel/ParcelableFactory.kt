/*
 * Rebuilds wallet, payment, product and map-settings objects from an Android Parcel, one fixed
 * type per instance. The kind number given at construction drives both createFromParcel and
 * newArray through the same mapping: kinds 0 to 28 each name one type, and every other value,
 * negatives included, means GestureSettings. Most kinds read a header that returns an end
 * position, then loop over tagged fields, choosing a branch from the low 16 bits of each marker
 * int. Each value goes into a local with a default, and the result is built only after the loop.
 * Kind 19 and the fallback read raw values in a fixed order instead, with no header and no ids.
 */
package app.wallet.parcel

import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.map.gestures.GestureSettings
import app.map.indicator.IndicatorStyle
import app.ui2.ParcelReader
import app.wallet.details.ItemDetails
import app.wallet.objects.ItemCollection
import app.wallet.objects.Link
import app.wallet.objects.Note
import app.wallet.objects.OfferGroup
import app.wallet.objects.PriceInfo
import app.wallet.objects.Summary
import app.wallet.objects.Tag
import app.wallet.objects.TimeRange
import com.google.android.gms.identity.intents.model.UserAddress
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.wallet.FullWallet
import com.google.android.gms.wallet.MaskedWallet
import com.google.android.gms.wallet.wobs.CommonWalletObject
import com.mapbox.maps.ImageHolder
import com.mapbox.maps.ScreenCoordinate
import java.util.ArrayList

/** One creator shared by many parcelable types; [kind] selects the type that is read and allocated. */
class ParcelableFactory(
    @JvmField val kind: Int
) : Parcelable.Creator<Any> {

    /**
     * Dispatches on kind to one block per type. In the tagged blocks no result object exists until
     * the whole field range has been consumed, so the object is built from final local values. If
     * a field id appears twice, the later value overwrites the earlier one. The value each id
     * yields is typed only by the reader call in its branch, so writer and reader must agree on
     * the type under every id.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // Kinds 0 to 28 are matched explicitly; any other value, including a negative one, reaches
        // the else branch and is read as GestureSettings.
        when (kind) {
            0 -> {
                // readHeader returns the position that bounds this object's fields. The loop below
                // compares dataPosition against it, so reading stops there rather than at the end
                // of the whole parcel, which may hold further data after this object.
                val end = ParcelReader.readHeader(parcel)
                var googleTransactionId: String? = null
                var cardInfo: CardInfo? = null
                var shippingAddress: UserAddress? = null
                var tokenInfo: TokenInfo? = null
                var paymentDescriptions: String? = null
                var clientTokenOptions: Bundle? = null
                var emailAddress: String? = null
                var extras: Bundle? = null
                // The loop ends only once dataPosition reaches end, so every branch, the
                // skipUnknownField fallback included, has to move the position forward. A branch
                // that consumed nothing would repeat the same marker forever.
                while (parcel.dataPosition() < end) {
                    // Each field starts with one int marker. The full marker is handed to the
                    // reader call, while only its low part picks the branch.
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0001' -> googleTransactionId = ParcelReader.readString(parcel, marker)
                        '\u0002' -> cardInfo = ParcelReader.readParcelable(parcel, marker, CardInfo.CREATOR)
                        '\u0003' -> shippingAddress = ParcelReader.readParcelable(parcel, marker, UserAddress.CREATOR)
                        '\u0004' -> tokenInfo = ParcelReader.readParcelable(parcel, marker, TokenInfo.CREATOR)
                        '\u0005' -> paymentDescriptions = ParcelReader.readString(parcel, marker)
                        '\u0006' -> clientTokenOptions = ParcelReader.readBundle(parcel, marker)
                        '\u0007' -> emailAddress = ParcelReader.readString(parcel, marker)
                        '\b' -> extras = ParcelReader.readBundle(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                // Called once the loop has stopped at or past end, with the same bound that
                // readHeader returned.
                ParcelReader.finishHeader(parcel, end)
                // PaymentPayload is built with its no-argument constructor and filled through
                // setters, so any field absent from the parcel keeps the null its local started
                // with. Example: a range holding only id 1 and id 7 gives a payload whose
                // googleTransactionId and emailAddress are set and whose other six properties are
                // null.
                val payload = PaymentPayload()
                payload.googleTransactionId = googleTransactionId
                payload.cardInfo = cardInfo
                payload.shippingAddress = shippingAddress
                payload.tokenInfo = tokenInfo
                payload.paymentDescriptions = paymentDescriptions
                payload.clientTokenOptions = clientTokenOptions
                payload.emailAddress = emailAddress
                payload.extras = extras
                return payload
            }

            // WalletOptions uses twelve ids, 1 through 12, mixing booleans, nested parcelables, a
            // string list, a Bundle and a byte array.
            1 -> {
                val end = ParcelReader.readHeader(parcel)
                // Booleans default to false when their id is absent, except emailRequired below.
                var usePaymentMethodImage = false
                var signInRequired = false
                var estimate: ItemGroup? = null
                var useMinimalBillingAddress = false
                var shippingAddressRequirements: ItemList? = null
                // emailRequired starts true, so a parcel that omits id 9 yields options with
                // emailRequired set. Only an explicit false under id 9 clears it.
                var emailRequired = true
                var allowedShippingCountryCodes: ArrayList<String>? = null
                var fraudInfoRequirements: ExtraBundle? = null
                var shippingAddressRecipients: Recipient? = null
                var accountName: String? = null
                var extraData: ByteArray? = null
                var theme: Bundle? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0001' -> usePaymentMethodImage = ParcelReader.readBoolean(parcel, marker)
                        '\u0002' -> signInRequired = ParcelReader.readBoolean(parcel, marker)
                        '\u0003' -> estimate = ParcelReader.readParcelable(parcel, marker, ItemGroup.CREATOR)
                        '\u0004' -> useMinimalBillingAddress = ParcelReader.readBoolean(parcel, marker)
                        '\u0005' -> shippingAddressRequirements = ParcelReader.readParcelable(parcel, marker, ItemList.CREATOR)
                        '\u0006' -> allowedShippingCountryCodes = ParcelReader.readStringList(parcel, marker)
                        '\u0007' -> fraudInfoRequirements = ParcelReader.readParcelable(parcel, marker, ExtraBundle.CREATOR)
                        '\b' -> shippingAddressRecipients = ParcelReader.readParcelable(parcel, marker, Recipient.CREATOR)
                        '\t' -> emailRequired = ParcelReader.readBoolean(parcel, marker)
                        '\n' -> accountName = ParcelReader.readString(parcel, marker)
                        '\u000b' -> theme = ParcelReader.readBundle(parcel, marker)
                        '\u000c' -> extraData = ParcelReader.readByteArray(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // Each setter writes a distinct property from an already-final local, so the order
                // of the assignments below has no effect. Ids 11 and 12 land in theme and
                // extraData even though they are assigned in the reverse order.
                val options = WalletOptions()
                options.usePaymentMethodImage = usePaymentMethodImage
                options.signInRequired = signInRequired
                options.estimate = estimate
                options.useMinimalBillingAddress = useMinimalBillingAddress
                options.shippingAddressRequirements = shippingAddressRequirements
                options.allowedShippingCountryCodes = allowedShippingCountryCodes
                options.fraudInfoRequirements = fraudInfoRequirements
                options.shippingAddressRecipients = shippingAddressRecipients
                options.emailRequired = emailRequired
                options.accountName = accountName
                options.extraData = extraData
                options.theme = theme
                return options
            }

            // TokenInfo recognises only ids 2 and 3. Id 1 and any other id go through the skip
            // path, so a parcel may carry them without affecting the result.
            2 -> {
                val end = ParcelReader.readHeader(parcel)
                // An absent id 2 leaves currencyCode at 0 and an absent id 3 leaves credentials
                // null.
                var currencyCode = 0
                var credentials: String? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> currencyCode = ParcelReader.readInt(parcel, marker)
                        '\u0003' -> credentials = ParcelReader.readString(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                val tokenInfo = TokenInfo()
                tokenInfo.currencyCode = currencyCode
                tokenInfo.credentials = credentials
                return tokenInfo
            }

            // ExtraBundle takes an int under id 2 and a Bundle under id 3, passed to its
            // constructor in that order.
            3 -> {
                val end = ParcelReader.readHeader(parcel)
                var count = 0
                var extras: Bundle? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> count = ParcelReader.readInt(parcel, marker)
                        '\u0003' -> extras = ParcelReader.readBundle(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // With an empty field range this is ExtraBundle(0, null).
                return ExtraBundle(count, extras)
            }

            // LineItem2 uses ids 2 to 5. The constructor takes description, quantity,
            // displayTotalPrice and then displayUnitPrice, which is not the id order: id 3, a
            // string, goes last and id 5, an int, goes third.
            4 -> {
                val end = ParcelReader.readHeader(parcel)
                var description: String? = null
                var quantity = 0
                var displayUnitPrice: String? = null
                var displayTotalPrice = 0
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> description = ParcelReader.readString(parcel, marker)
                        '\u0003' -> displayUnitPrice = ParcelReader.readString(parcel, marker)
                        '\u0004' -> quantity = ParcelReader.readInt(parcel, marker)
                        '\u0005' -> displayTotalPrice = ParcelReader.readInt(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // Example: id 2 = "Tea", id 4 = 2 and id 5 = 500, with no id 3, produce
                // LineItem2("Tea", 2, 500, null).
                return LineItem2(description, quantity, displayTotalPrice, displayUnitPrice)
            }

            // ItemList holds a single untyped list under id 1. An if/else stands in for when
            // because only one id is recognised.
            5 -> {
                val end = ParcelReader.readHeader(parcel)
                var itemsList: ArrayList<*>? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    if (marker.toChar() == '\u0001') {
                        // readList yields ArrayList<*>, so element types are not checked here, and
                        // code reading itemsList has to cast its elements.
                        itemsList = ParcelReader.readList(parcel, marker)
                    } else {
                        ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // If id 1 never appears, itemsList is set to null, not to an empty list.
                val itemList = ItemList()
                itemList.itemsList = itemsList
                return itemList
            }

            // Recipient has an int type code under id 1 and two strings under ids 2 and 3, all
            // optional, defaulting to 0 and null.
            6 -> {
                val end = ParcelReader.readHeader(parcel)
                var typeCode = 0
                var firstText: String? = null
                var secondText: String? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0001' -> typeCode = ParcelReader.readInt(parcel, marker)
                        '\u0002' -> firstText = ParcelReader.readString(parcel, marker)
                        '\u0003' -> secondText = ParcelReader.readString(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // Example: a range with only id 2 = "A" yields typeCode 0, firstText "A" and
                // secondText null.
                val recipient = Recipient()
                recipient.typeCode = typeCode
                recipient.firstText = firstText
                recipient.secondText = secondText
                return recipient
            }

            // ExtraToken takes a string under id 2 and a Bundle under id 3. Id 1 is not recognised
            // and is skipped.
            7 -> {
                val end = ParcelReader.readHeader(parcel)
                var tokenValue: String? = null
                var extras: Bundle? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> tokenValue = ParcelReader.readString(parcel, marker)
                        '\u0003' -> extras = ParcelReader.readBundle(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                val extraToken = ExtraToken()
                extraToken.tokenValue = tokenValue
                extraToken.extras = extras
                return extraToken
            }

            // PostalAddress uses eleven ids, 2 to 12. All are strings except id 11, which is read
            // as a boolean into phoneNumber, so a writer has to put a boolean under id 11 for this
            // branch to read it.
            8 -> {
                val end = ParcelReader.readHeader(parcel)
                var name: String? = null
                var companyName: String? = null
                var address1: String? = null
                var address2: String? = null
                var city: String? = null
                var stateOrProvince: String? = null
                var postalCode: String? = null
                var countryCode: String? = null
                var extendedAddress: String? = null
                // This local holds a boolean from readBoolean, defaulting to false.
                var phoneNumber = false
                var languageCode: String? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> name = ParcelReader.readString(parcel, marker)
                        '\u0003' -> companyName = ParcelReader.readString(parcel, marker)
                        '\u0004' -> address1 = ParcelReader.readString(parcel, marker)
                        '\u0005' -> address2 = ParcelReader.readString(parcel, marker)
                        '\u0006' -> city = ParcelReader.readString(parcel, marker)
                        '\u0007' -> stateOrProvince = ParcelReader.readString(parcel, marker)
                        '\b' -> postalCode = ParcelReader.readString(parcel, marker)
                        '\t' -> countryCode = ParcelReader.readString(parcel, marker)
                        '\n' -> extendedAddress = ParcelReader.readString(parcel, marker)
                        '\u000b' -> phoneNumber = ParcelReader.readBoolean(parcel, marker)
                        '\u000c' -> languageCode = ParcelReader.readString(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // An empty field range gives an address whose ten string properties are null and
                // whose phoneNumber is false.
                val address = PostalAddress()
                address.name = name
                address.companyName = companyName
                address.address1 = address1
                address.address2 = address2
                address.city = city
                address.stateOrProvince = stateOrProvince
                address.postalCode = postalCode
                address.countryCode = countryCode
                address.extendedAddress = extendedAddress
                address.phoneNumber = phoneNumber
                address.languageCode = languageCode
                return address
            }

            // CardInfo uses ids 1 to 5. The locals are declared in a different order from the ids
            // (id 2 is detailText, id 3 is expYear), but the when branches, not the declaration
            // order, decide where each value lands.
            9 -> {
                val end = ParcelReader.readHeader(parcel)
                var number: String? = null
                var expYear: String? = null
                var userAddress: UserAddress? = null
                // An absent id 4 leaves clientTokenVersion at 0 and an absent id 5 leaves
                // userAddress null.
                var clientTokenVersion = 0
                var detailText: String? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0001' -> number = ParcelReader.readString(parcel, marker)
                        '\u0002' -> detailText = ParcelReader.readString(parcel, marker)
                        '\u0003' -> expYear = ParcelReader.readString(parcel, marker)
                        '\u0004' -> clientTokenVersion = ParcelReader.readInt(parcel, marker)
                        '\u0005' -> userAddress = ParcelReader.readParcelable(parcel, marker, UserAddress.CREATOR)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                val cardInfo = CardInfo()
                cardInfo.number = number
                cardInfo.detailText = detailText
                cardInfo.expYear = expYear
                cardInfo.clientTokenVersion = clientTokenVersion
                cardInfo.userAddress = userAddress
                return cardInfo
            }

            // ItemGroup takes a string list under id 1, two booleans under ids 2 and 3 and an int
            // under id 4.
            10 -> {
                val end = ParcelReader.readHeader(parcel)
                var labels: ArrayList<*>? = null
                // primaryFlag defaults to true and secondaryFlag to false. An empty field range
                // therefore yields an ItemGroup with labels null, primaryFlag true, secondaryFlag
                // false and contentDescription 0.
                var primaryFlag = true
                var secondaryFlag = false
                var contentDescription = 0
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0001' -> labels = ParcelReader.readStringList(parcel, marker)
                        '\u0002' -> primaryFlag = ParcelReader.readBoolean(parcel, marker)
                        '\u0003' -> secondaryFlag = ParcelReader.readBoolean(parcel, marker)
                        '\u0004' -> contentDescription = ParcelReader.readInt(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                val itemGroup = ItemGroup()
                itemGroup.labels = labels
                itemGroup.primaryFlag = primaryFlag
                itemGroup.secondaryFlag = secondaryFlag
                itemGroup.contentDescription = contentDescription
                return itemGroup
            }

            // FullWallet uses eleven ids, 2 to 12, mapped in id order onto its properties a
            // through k. The local names do not follow the value types: emailAddress holds a
            // PostalAddress and phoneNumber a UserAddress. The reader and CREATOR in each branch
            // decide what is stored.
            11 -> {
                val end = ParcelReader.readHeader(parcel)
                var googleTransactionId: String? = null
                var clientTokenVersion: String? = null
                var paymentDescriptions: LineItem2? = null
                var clientTokenOptions: String? = null
                var shippingAddress: PostalAddress? = null
                var emailAddress: PostalAddress? = null
                var instrumentInfo: Array<String>? = null
                var phoneNumber: UserAddress? = null
                var shippingAddress2: UserAddress? = null
                var amounts: Array<MoneyAmount>? = null
                var tokenInfo: TokenInfo? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> googleTransactionId = ParcelReader.readString(parcel, marker)
                        '\u0003' -> clientTokenVersion = ParcelReader.readString(parcel, marker)
                        '\u0004' -> paymentDescriptions = ParcelReader.readParcelable(parcel, marker, LineItem2.CREATOR)
                        '\u0005' -> clientTokenOptions = ParcelReader.readString(parcel, marker)
                        '\u0006' -> shippingAddress = ParcelReader.readParcelable(parcel, marker, PostalAddress.CREATOR)
                        '\u0007' -> emailAddress = ParcelReader.readParcelable(parcel, marker, PostalAddress.CREATOR)
                        '\b' -> instrumentInfo = ParcelReader.readStringArray(parcel, marker)
                        '\t' -> phoneNumber = ParcelReader.readParcelable(parcel, marker, UserAddress.CREATOR)
                        '\n' -> shippingAddress2 = ParcelReader.readParcelable(parcel, marker, UserAddress.CREATOR)
                        '\u000b' -> amounts = ParcelReader.readTypedArray(parcel, marker, MoneyAmount.CREATOR)
                        '\u000c' -> tokenInfo = ParcelReader.readParcelable(parcel, marker, TokenInfo.CREATOR)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // The mapping runs id 2 to a, id 7 to f and id 12 to k. Any absent id leaves its
                // matching property null.
                val fullWallet = FullWallet()
                fullWallet.a = googleTransactionId
                fullWallet.b = clientTokenVersion
                fullWallet.c = paymentDescriptions
                fullWallet.d = clientTokenOptions
                fullWallet.e = shippingAddress
                fullWallet.f = emailAddress
                fullWallet.g = instrumentInfo
                fullWallet.h = phoneNumber
                fullWallet.i = shippingAddress2
                fullWallet.j = amounts
                fullWallet.k = tokenInfo
                return fullWallet
            }

            // MoneyAmount takes strings under ids 2 and 3 and an int under id 4, which defaults to
            // 0.
            12 -> {
                val end = ParcelReader.readHeader(parcel)
                var label: String? = null
                var contextUid: String? = null
                var amount = 0
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> label = ParcelReader.readString(parcel, marker)
                        '\u0003' -> contextUid = ParcelReader.readString(parcel, marker)
                        '\u0004' -> amount = ParcelReader.readInt(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                val moneyAmount = MoneyAmount()
                moneyAmount.label = label
                moneyAmount.contextUid = contextUid
                moneyAmount.amount = amount
                return moneyAmount
            }

            // ProductCategory uses ids 2 and 4 to 8. Id 3 has no branch, so a field written under
            // it is skipped like any unknown id.
            13 -> {
                val end = ParcelReader.readHeader(parcel)
                // names and promotions both come from readStringList and stay null when their ids
                // are absent.
                var names: ArrayList<*>? = null
                var title: String? = null
                var promotions: ArrayList<*>? = null
                var productionResources: String? = null
                var hasInfinityLoopSynchronizer = false
                var body: String? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> names = ParcelReader.readStringList(parcel, marker)
                        '\u0004' -> title = ParcelReader.readString(parcel, marker)
                        '\u0005' -> productionResources = ParcelReader.readString(parcel, marker)
                        '\u0006' -> promotions = ParcelReader.readStringList(parcel, marker)
                        '\u0007' -> hasInfinityLoopSynchronizer = ParcelReader.readBoolean(parcel, marker)
                        '\b' -> body = ParcelReader.readString(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // Example: a range holding the id 2 and id 6 lists and id 7 = true gives names and
                // promotions set, hasInfinityLoopSynchronizer true, and title, productionResources
                // and body null.
                val productCategory = ProductCategory()
                productCategory.names = names
                productCategory.title = title
                productCategory.productionResources = productionResources
                productCategory.promotions = promotions
                productCategory.hasInfinityLoopSynchronizer = hasInfinityLoopSynchronizer
                productCategory.body = body
                return productCategory
            }

            // Product uses 22 ids, 2 to 23, passed positionally to its constructor in id order, id
            // 2 first and id 23 last. Adding or moving a constructor parameter means checking
            // every argument below. A shift of one position moves values into neighbouring
            // parameters of the same type without any error.
            14 -> {
                val end = ParcelReader.readHeader(parcel)
                var shippingAddress2: String? = null
                var secondText: String? = null
                var thirdText: String? = null
                var billingAddress: String? = null
                var description: String? = null
                var duration: String? = null
                var user: String? = null
                var product: String? = null
                var feedProductUrl: String? = null
                var webResource: String? = null
                var skuId = 0
                // List-valued locals start as empty ArrayLists, not null, so Product receives an
                // empty list for ids 13, 15, 18, 20, 21 and 22 when no such field appears. A
                // present field replaces the list with the one the reader returns.
                var features = ArrayList<Summary>()
                var eligibility: TimeRange? = null
                var bidPrices = ArrayList<LatLng>()
                var licenseCode: String? = null
                var licenseUrl: String? = null
                var downloads = ArrayList<ItemCollection>()
                var dimensionMax = false
                var dimensionAlly = ArrayList<Link>()
                var promotionalMediaDetail = ArrayList<Note>()
                var windows = ArrayList<Link>()
                var availability: OfferGroup? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> shippingAddress2 = ParcelReader.readString(parcel, marker)
                        '\u0003' -> secondText = ParcelReader.readString(parcel, marker)
                        '\u0004' -> thirdText = ParcelReader.readString(parcel, marker)
                        '\u0005' -> billingAddress = ParcelReader.readString(parcel, marker)
                        '\u0006' -> description = ParcelReader.readString(parcel, marker)
                        '\u0007' -> duration = ParcelReader.readString(parcel, marker)
                        '\b' -> user = ParcelReader.readString(parcel, marker)
                        '\t' -> product = ParcelReader.readString(parcel, marker)
                        '\n' -> feedProductUrl = ParcelReader.readString(parcel, marker)
                        '\u000b' -> webResource = ParcelReader.readString(parcel, marker)
                        '\u000c' -> skuId = ParcelReader.readInt(parcel, marker)
                        '\r' -> features = ParcelReader.readTypedList(parcel, marker, Summary.CREATOR)
                        '\u000e' -> eligibility = ParcelReader.readParcelable(parcel, marker, TimeRange.CREATOR)
                        '\u000f' -> bidPrices = ParcelReader.readTypedList(parcel, marker, LatLng.CREATOR)
                        '\u0010' -> licenseCode = ParcelReader.readString(parcel, marker)
                        '\u0011' -> licenseUrl = ParcelReader.readString(parcel, marker)
                        '\u0012' -> downloads = ParcelReader.readTypedList(parcel, marker, ItemCollection.CREATOR)
                        '\u0013' -> dimensionMax = ParcelReader.readBoolean(parcel, marker)
                        '\u0014' -> dimensionAlly = ParcelReader.readTypedList(parcel, marker, Link.CREATOR)
                        '\u0015' -> promotionalMediaDetail = ParcelReader.readTypedList(parcel, marker, Note.CREATOR)
                        '\u0016' -> windows = ParcelReader.readTypedList(parcel, marker, Link.CREATOR)
                        '\u0017' -> availability = ParcelReader.readParcelable(parcel, marker, OfferGroup.CREATOR)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // Example: a range holding only id 12 = 7 and id 19 = true gives a Product with
                // skuId 7 and dimensionMax true. Every string and single nested object is null and
                // every list is empty.
                return Product(
                    shippingAddress2,
                    secondText,
                    thirdText,
                    billingAddress,
                    description,
                    duration,
                    user,
                    product,
                    feedProductUrl,
                    webResource,
                    skuId,
                    features,
                    eligibility,
                    bidPrices,
                    licenseCode,
                    licenseUrl,
                    downloads,
                    dimensionMax,
                    dimensionAlly,
                    promotionalMediaDetail,
                    windows,
                    availability,
                )
            }

            // MaskedWallet uses eleven ids, 2 to 12, set in id order onto a through k like the
            // FullWallet branch, but with different types. Id 4 is a string array, id 8 a Product
            // array, id 9 a WalletEntry array and id 12 a MoneyAmount array.
            15 -> {
                val end = ParcelReader.readHeader(parcel)
                var googleTransactionId: String? = null
                var clientTokenVersion: String? = null
                var clientTokenOptions: Array<String>? = null
                var paymentDescriptions: String? = null
                var phoneNumber: PostalAddress? = null
                var shippingAddress: PostalAddress? = null
                // Through ids 8 and 9 a MaskedWallet can carry whole arrays of Product and
                // WalletEntry objects, each with its own nested lists and parcelables read as part
                // of this object's range.
                var instrumentInfo: Array<Product>? = null
                var emailAddress: Array<WalletEntry>? = null
                var shippingAddress2: UserAddress? = null
                var tokenInfo: UserAddress? = null
                var amounts: Array<MoneyAmount>? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> googleTransactionId = ParcelReader.readString(parcel, marker)
                        '\u0003' -> clientTokenVersion = ParcelReader.readString(parcel, marker)
                        '\u0004' -> clientTokenOptions = ParcelReader.readStringArray(parcel, marker)
                        '\u0005' -> paymentDescriptions = ParcelReader.readString(parcel, marker)
                        '\u0006' -> phoneNumber = ParcelReader.readParcelable(parcel, marker, PostalAddress.CREATOR)
                        '\u0007' -> shippingAddress = ParcelReader.readParcelable(parcel, marker, PostalAddress.CREATOR)
                        '\b' -> instrumentInfo = ParcelReader.readTypedArray(parcel, marker, Product.CREATOR)
                        '\t' -> emailAddress = ParcelReader.readTypedArray(parcel, marker, WalletEntry.CREATOR)
                        '\n' -> shippingAddress2 = ParcelReader.readParcelable(parcel, marker, UserAddress.CREATOR)
                        '\u000b' -> tokenInfo = ParcelReader.readParcelable(parcel, marker, UserAddress.CREATOR)
                        '\u000c' -> amounts = ParcelReader.readTypedArray(parcel, marker, MoneyAmount.CREATOR)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // As in the FullWallet branch, any absent id leaves its property null, the arrays
                // included.
                val maskedWallet = MaskedWallet()
                maskedWallet.a = googleTransactionId
                maskedWallet.b = clientTokenVersion
                maskedWallet.c = clientTokenOptions
                maskedWallet.d = paymentDescriptions
                maskedWallet.e = phoneNumber
                maskedWallet.f = shippingAddress
                maskedWallet.g = instrumentInfo
                maskedWallet.h = emailAddress
                maskedWallet.i = shippingAddress2
                maskedWallet.j = tokenInfo
                maskedWallet.k = amounts
                return maskedWallet
            }

            // WalletEntry takes an int under id 1, strings under ids 2 and 3 and a nested
            // CommonWalletObject under id 4, passed to the constructor in id order.
            16 -> {
                val end = ParcelReader.readHeader(parcel)
                var header = 0
                var headerAlt: String? = null
                var headerMarginLeft: String? = null
                var header2: CommonWalletObject? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0001' -> header = ParcelReader.readInt(parcel, marker)
                        '\u0002' -> headerAlt = ParcelReader.readString(parcel, marker)
                        '\u0003' -> headerMarginLeft = ParcelReader.readString(parcel, marker)
                        '\u0004' -> header2 = ParcelReader.readParcelable(parcel, marker, CommonWalletObject.CREATOR)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // With an empty field range this is WalletEntry(0, null, null, null).
                return WalletEntry(header, headerAlt, headerMarginLeft, header2)
            }

            // PendingIntentHolder holds one PendingIntent under id 1, rebuilt through the
            // platform's PendingIntent.CREATOR, and null if id 1 is absent.
            17 -> {
                val end = ParcelReader.readHeader(parcel)
                var pendingIntent: PendingIntent? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    // Any id other than 1, id 2 included, goes to the skip path.
                    if (marker.toChar() == '\u0001') {
                        pendingIntent = ParcelReader.readParcelable(parcel, marker, PendingIntent.CREATOR)
                    } else {
                        ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                val holder = PendingIntentHolder()
                holder.pendingIntent = pendingIntent
                return holder
            }

            // ItemDetails uses ids 1 to 9: an int under id 2, a boolean under id 3 and strings for
            // the rest.
            18 -> {
                val end = ParcelReader.readHeader(parcel)
                var itemIdentifier: String? = null
                var quantity = 0
                var visible = false
                var contents: String? = null
                var introductoryPrice: String? = null
                var introductoryPriceCurrency: String? = null
                var price: String? = null
                var priceCurrency: String? = null
                var intervalCount: String? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0001' -> itemIdentifier = ParcelReader.readString(parcel, marker)
                        '\u0002' -> quantity = ParcelReader.readInt(parcel, marker)
                        '\u0003' -> visible = ParcelReader.readBoolean(parcel, marker)
                        '\u0004' -> contents = ParcelReader.readString(parcel, marker)
                        '\u0005' -> introductoryPrice = ParcelReader.readString(parcel, marker)
                        '\u0006' -> introductoryPriceCurrency = ParcelReader.readString(parcel, marker)
                        '\u0007' -> price = ParcelReader.readString(parcel, marker)
                        '\b' -> priceCurrency = ParcelReader.readString(parcel, marker)
                        '\t' -> intervalCount = ParcelReader.readString(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // Example: a range without ids 2 and 3 leaves quantity 0 and visible false, and
                // every absent string id leaves its property null.
                val details = ItemDetails()
                details.itemIdentifier = itemIdentifier
                details.quantity = quantity
                details.visible = visible
                details.contents = contents
                details.introductoryPrice = introductoryPrice
                details.introductoryPriceCurrency = introductoryPriceCurrency
                details.price = price
                details.priceCurrency = priceCurrency
                details.intervalCount = intervalCount
                return details
            }

            // IndicatorStyle has no header or ids: values are read positionally, so this list must
            // match the writer's order and types one for one. An extra or missing read shifts
            // every later value. The parcel position is left just after the last value read, with
            // no end bound to realign it.
            19 -> {
                // The reading order is one boolean, one int, six floats, three booleans and then
                // the optional ImageHolder. Booleans travel as ints, where any non-zero int means
                // true. The last argument is guarded by an int flag: 0 yields null and reads
                // nothing more, while any other value is followed by an ImageHolder built by
                // ImageHolder.CREATOR.
                return IndicatorStyle(
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) ImageHolder.CREATOR.createFromParcel(parcel) else null,
                )
            }

            // CommonWalletObject uses ids 2 to 20, nineteen values passed positionally in id
            // order. It has the same list defaults as the Product branch: empty lists for ids 11,
            // 13, 16, 18, 19 and 20 when they are absent.
            20 -> {
                val end = ParcelReader.readHeader(parcel)
                var classId: String? = null
                var id: String? = null
                var linkUri: String? = null
                var barcodeType: String? = null
                var barcodeValue: String? = null
                var barcodeLabel: String? = null
                var barcodeAlternateText: String? = null
                var logo: String? = null
                // An absent id 10 leaves code at 0 and an absent id 17 leaves merchantName false.
                var code = 0
                var locations = ArrayList<Summary>()
                var validTimeInterval: TimeRange? = null
                var classReference = ArrayList<LatLng>()
                var wideLogo: String? = null
                var logoUri: String? = null
                var themeColor = ArrayList<ItemCollection>()
                var merchantName = false
                var hexAlphaValue = ArrayList<Link>()
                var state = ArrayList<Note>()
                var redemptionChannel = ArrayList<Link>()
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> classId = ParcelReader.readString(parcel, marker)
                        '\u0003' -> id = ParcelReader.readString(parcel, marker)
                        '\u0004' -> linkUri = ParcelReader.readString(parcel, marker)
                        '\u0005' -> barcodeType = ParcelReader.readString(parcel, marker)
                        '\u0006' -> barcodeValue = ParcelReader.readString(parcel, marker)
                        '\u0007' -> barcodeLabel = ParcelReader.readString(parcel, marker)
                        '\b' -> barcodeAlternateText = ParcelReader.readString(parcel, marker)
                        '\t' -> logo = ParcelReader.readString(parcel, marker)
                        '\n' -> code = ParcelReader.readInt(parcel, marker)
                        '\u000b' -> locations = ParcelReader.readTypedList(parcel, marker, Summary.CREATOR)
                        '\u000c' -> validTimeInterval = ParcelReader.readParcelable(parcel, marker, TimeRange.CREATOR)
                        '\r' -> classReference = ParcelReader.readTypedList(parcel, marker, LatLng.CREATOR)
                        '\u000e' -> wideLogo = ParcelReader.readString(parcel, marker)
                        '\u000f' -> logoUri = ParcelReader.readString(parcel, marker)
                        '\u0010' -> themeColor = ParcelReader.readTypedList(parcel, marker, ItemCollection.CREATOR)
                        '\u0011' -> merchantName = ParcelReader.readBoolean(parcel, marker)
                        '\u0012' -> hexAlphaValue = ParcelReader.readTypedList(parcel, marker, Link.CREATOR)
                        '\u0013' -> state = ParcelReader.readTypedList(parcel, marker, Note.CREATOR)
                        '\u0014' -> redemptionChannel = ParcelReader.readTypedList(parcel, marker, Link.CREATOR)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // From id 10 to id 20, each id here carries the same value type as the Product
                // branch's id two higher. For example, id 11 is a Summary list like Product's id
                // 13, and id 17 is a boolean like Product's id 19.
                return CommonWalletObject(
                    classId,
                    id,
                    linkUri,
                    barcodeType,
                    barcodeValue,
                    barcodeLabel,
                    barcodeAlternateText,
                    logo,
                    code,
                    locations,
                    validTimeInterval,
                    classReference,
                    wideLogo,
                    logoUri,
                    themeColor,
                    merchantName,
                    hexAlphaValue,
                    state,
                    redemptionChannel,
                )
            }

            // Tag takes a key string under id 2 and a value string under id 3, both null when
            // absent.
            21 -> {
                val end = ParcelReader.readHeader(parcel)
                var key: String? = null
                var value: String? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> key = ParcelReader.readString(parcel, marker)
                        '\u0003' -> value = ParcelReader.readString(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                val tag = Tag()
                tag.key = key
                tag.value = value
                return tag
            }

            // ItemCollection takes strings under ids 2 and 3 and a Tag list under id 4. The
            // constructor takes the two strings first and the list last, and the list is empty,
            // not null, when id 4 is absent.
            22 -> {
                val end = ParcelReader.readHeader(parcel)
                var name = ArrayList<Tag>()
                var title: String? = null
                var type: String? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> title = ParcelReader.readString(parcel, marker)
                        '\u0003' -> type = ParcelReader.readString(parcel, marker)
                        '\u0004' -> name = ParcelReader.readTypedList(parcel, marker, Tag.CREATOR)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                return ItemCollection(title, type, name)
            }

            // PriceInfo uses ids 2 to 7 with mixed types, in id order: int, string, double,
            // string, long and int.
            23 -> {
                val end = ParcelReader.readHeader(parcel)
                // currencyMicro is the only field here with a non-zero default: a parcel without
                // id 7 yields -1, while one without ids 2, 4 or 6 yields 0, 0.0 and 0L for those.
                var currencyMicro = -1
                var valueMicro: Long = 0
                var typeValue: String? = null
                var micros = 0
                var micro = 0.0
                var micro2: String? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> micros = ParcelReader.readInt(parcel, marker)
                        '\u0003' -> typeValue = ParcelReader.readString(parcel, marker)
                        '\u0004' -> micro = ParcelReader.readDouble(parcel, marker)
                        '\u0005' -> micro2 = ParcelReader.readString(parcel, marker)
                        '\u0006' -> valueMicro = ParcelReader.readLong(parcel, marker)
                        '\u0007' -> currencyMicro = ParcelReader.readInt(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // Example: a range with only id 2 = 1500000 and id 6 = 2500000 gives micros
                // 1500000 and valueMicro 2500000, with micro 0.0, typeValue and micro2 null, and
                // currencyMicro -1.
                val priceInfo = PriceInfo()
                priceInfo.micros = micros
                priceInfo.typeValue = typeValue
                priceInfo.micro = micro
                priceInfo.micro2 = micro2
                priceInfo.valueMicro = valueMicro
                priceInfo.currencyMicro = currencyMicro
                return priceInfo
            }

            // OfferGroup uses ids 2, 3 and 5. Id 4 has no branch and is skipped, and id 5, not id
            // 4, carries the TimeRange.
            24 -> {
                val end = ParcelReader.readHeader(parcel)
                var price: String? = null
                var priceInfo: PriceInfo? = null
                var timeRange: TimeRange? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> price = ParcelReader.readString(parcel, marker)
                        '\u0003' -> priceInfo = ParcelReader.readParcelable(parcel, marker, PriceInfo.CREATOR)
                        '\u0005' -> timeRange = ParcelReader.readParcelable(parcel, marker, TimeRange.CREATOR)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                val offerGroup = OfferGroup()
                offerGroup.price = price
                offerGroup.priceInfo = priceInfo
                offerGroup.timeRange = timeRange
                return offerGroup
            }

            // Note takes two strings, header under id 2 and body under id 3.
            25 -> {
                val end = ParcelReader.readHeader(parcel)
                var header: String? = null
                var body: String? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> header = ParcelReader.readString(parcel, marker)
                        '\u0003' -> body = ParcelReader.readString(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                val note = Note()
                note.header = header
                note.body = body
                return note
            }

            // TimeRange takes two longs under ids 2 and 3, each 0 when absent. No ordering between
            // start and end is enforced here.
            26 -> {
                val end = ParcelReader.readHeader(parcel)
                var startTimeUMillis: Long = 0
                var endTimeUMillis: Long = 0
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> startTimeUMillis = ParcelReader.readLong(parcel, marker)
                        '\u0003' -> endTimeUMillis = ParcelReader.readLong(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // Example: a range holding only id 3 = 1000 gives startTimeUMillis 0 and
                // endTimeUMillis 1000.
                val range = TimeRange()
                range.startTimeUMillis = startTimeUMillis
                range.endTimeUMillis = endTimeUMillis
                return range
            }

            // Link takes two strings, badgeUri under id 2 and description under id 3.
            27 -> {
                val end = ParcelReader.readHeader(parcel)
                var badgeUri: String? = null
                var description: String? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> badgeUri = ParcelReader.readString(parcel, marker)
                        '\u0003' -> description = ParcelReader.readString(parcel, marker)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                val link = Link()
                link.badgeUri = badgeUri
                link.description = description
                return link
            }

            // Summary reads id 2 into description and id 3 into termsAndConditionsUri, the reverse
            // of the local declaration order. Ids 4 to 6 are a TimeRange and two Links.
            28 -> {
                val end = ParcelReader.readHeader(parcel)
                var termsAndConditionsUri: String? = null
                var description: String? = null
                var duration: TimeRange? = null
                var secondaryIcon: Link? = null
                var wordMarkIcon: Link? = null
                while (parcel.dataPosition() < end) {
                    val marker = parcel.readInt()
                    when (marker.toChar()) {
                        '\u0002' -> description = ParcelReader.readString(parcel, marker)
                        '\u0003' -> termsAndConditionsUri = ParcelReader.readString(parcel, marker)
                        '\u0004' -> duration = ParcelReader.readParcelable(parcel, marker, TimeRange.CREATOR)
                        '\u0005' -> secondaryIcon = ParcelReader.readParcelable(parcel, marker, Link.CREATOR)
                        '\u0006' -> wordMarkIcon = ParcelReader.readParcelable(parcel, marker, Link.CREATOR)
                        else -> ParcelReader.skipUnknownField(parcel, marker)
                    }
                }
                ParcelReader.finishHeader(parcel, end)
                // Absent ids leave the matching property null, so an empty range gives a Summary
                // with all five properties null.
                val summary = Summary()
                summary.description = description
                summary.termsAndConditionsUri = termsAndConditionsUri
                summary.duration = duration
                summary.secondaryIcon = secondaryIcon
                summary.wordMarkIcon = wordMarkIcon
                return summary
            }

            else -> {
                // GestureSettings is read positionally like IndicatorStyle, with no header: five
                // booleans as ints, a scroll-mode string, three booleans, a serializable
                // ScreenCoordinate, five booleans, a float and a final boolean. The mode string
                // maps to 1, 2 or 3 for HORIZONTAL, VERTICAL and HORIZONTAL_AND_VERTICAL. A null
                // string throws NullPointerException and any other text throws
                // IllegalArgumentException, so neither case returns an object. The
                // ScreenCoordinate cast accepts null.
                return GestureSettings(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (val name = parcel.readString() ?: throw NullPointerException("Name is null")) {
                        "HORIZONTAL" -> 1
                        "VERTICAL" -> 2
                        "HORIZONTAL_AND_VERTICAL" -> 3
                        else -> throw IllegalArgumentException("No enum constant com.mapbox.maps.plugin.ScrollMode.$name")
                    },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as ScreenCoordinate?,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readFloat(),
                    parcel.readInt() != 0,
                )
            }
        }
    }

    /**
     * Allocates an array under the same kind-to-type mapping as createFromParcel. arrayOfNulls
     * creates an array whose runtime element type is the specific class, and the unchecked cast
     * changes only its static type. Storing an object of another class into it later throws
     * ArrayStoreException, and a negative size throws NegativeArraySizeException.
     */
    override fun newArray(size: Int): Array<Any?> {
        when (kind) {
            // Example: kind 0 with size 3 gives a PaymentPayload array holding three nulls. Every
            // other kind works the same way with its own element class.
            0 -> return arrayOfNulls<PaymentPayload>(size) as Array<Any?>
            1 -> return arrayOfNulls<WalletOptions>(size) as Array<Any?>
            2 -> return arrayOfNulls<TokenInfo>(size) as Array<Any?>
            3 -> return arrayOfNulls<ExtraBundle>(size) as Array<Any?>
            4 -> return arrayOfNulls<LineItem2>(size) as Array<Any?>
            5 -> return arrayOfNulls<ItemList>(size) as Array<Any?>
            6 -> return arrayOfNulls<Recipient>(size) as Array<Any?>
            7 -> return arrayOfNulls<ExtraToken>(size) as Array<Any?>
            8 -> return arrayOfNulls<PostalAddress>(size) as Array<Any?>
            9 -> return arrayOfNulls<CardInfo>(size) as Array<Any?>
            10 -> return arrayOfNulls<ItemGroup>(size) as Array<Any?>
            11 -> return arrayOfNulls<FullWallet>(size) as Array<Any?>
            12 -> return arrayOfNulls<MoneyAmount>(size) as Array<Any?>
            13 -> return arrayOfNulls<ProductCategory>(size) as Array<Any?>
            14 -> return arrayOfNulls<Product>(size) as Array<Any?>
            15 -> return arrayOfNulls<MaskedWallet>(size) as Array<Any?>
            16 -> return arrayOfNulls<WalletEntry>(size) as Array<Any?>
            17 -> return arrayOfNulls<PendingIntentHolder>(size) as Array<Any?>
            18 -> return arrayOfNulls<ItemDetails>(size) as Array<Any?>
            19 -> return arrayOfNulls<IndicatorStyle>(size) as Array<Any?>
            20 -> return arrayOfNulls<CommonWalletObject>(size) as Array<Any?>
            21 -> return arrayOfNulls<Tag>(size) as Array<Any?>
            22 -> return arrayOfNulls<ItemCollection>(size) as Array<Any?>
            23 -> return arrayOfNulls<PriceInfo>(size) as Array<Any?>
            24 -> return arrayOfNulls<OfferGroup>(size) as Array<Any?>
            25 -> return arrayOfNulls<Note>(size) as Array<Any?>
            26 -> return arrayOfNulls<TimeRange>(size) as Array<Any?>
            27 -> return arrayOfNulls<Link>(size) as Array<Any?>
            28 -> return arrayOfNulls<Summary>(size) as Array<Any?>
            else -> return arrayOfNulls<GestureSettings>(size) as Array<Any?>
        }
    }
}
