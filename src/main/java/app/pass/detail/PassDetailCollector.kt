/*
 * Collects a pass-detail activity's flows, with kind choosing the flow. Kind 0 turns navigation
 * events into screen changes: it either opens another pass's detail and finishes this one, or
 * opens orders. Kind 1 reacts to UI state. On Loading it reads the selected pass and pass list
 * from the launching intent, maps them into a PassDetail and pushes a Detail state to the view
 * model's uiState. On Detail it fills the activity's views from that model. Both paths work
 * through the activity's shared viewModel and binding.
 */
package app.pass.detail

import app.adapter.PassAdapter
import app.pass.types.PurchaseOnBrowserOption
import app.pass.types.PurchaseOrderOption
import app.model.switchIndex
import app.belbenor.FavoriteItemList
import app.pass.detail.PassDetail
import app.pass.model.PassDetailBlock
import app.pass.model.PassDetailSection
import app.pass.model.PassIcon
import app.pass.model.PassSummary
import booking.info.InfoRowView
import booking.info.ItemBindingHolder
import app.ui2.PassUtil
import app.ui2.navigateToOrders
import com.seltalor.r1smobile.activities.pass.v2.belbenor.detail.WeldaNexDetailActivity
import com.seltalor.r1smobile.model.Pass
import com.seltalor.r1smobile.model.isPurchaseOnBrowser
import com.seltalor.r1smobile.model.orUnknown
import com.seltalor.r1smobile.model.shouldShowAddToCart
import com.seltalor.r1smobile.utilities.getDp
import com.seltalor.r1smobile.utilities.loadFromPicasso
import com.seltalor.r1smobile.utilities.removeHtmlTags
import com.seltalor.r1smobile.utilities.takeIfSafe
import com.seltalor.r1smobile.utilities.toHtml
import com.seltalor.r1smobile.utilities.updateState
import kotlinx.coroutines.flow.FlowCollector
import java.lang.ref.WeakReference
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltalor.r1smobile.R

/**
 * The value is untyped and each kind casts it, so kind 0 must be attached to the event flow and
 * kind 1 to the UI-state flow.
 */
internal class PassDetailCollector(private val activity: WeldaNexDetailActivity, private val kind: Int) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> {
                // A value that is not a PassDetailNavigation throws ClassCastException here.
                val event = (value as PassDetailNavigation)
                if (event !is app.pass.detail.NavigateToOrders) {
                    if (event !is app.pass.detail.NavigateToPassDetail) {
                        // Only NavigateToOrders and NavigateToPassDetail are handled; any other
                        // navigation type throws.
                        throw NoWhenBranchMatchedException()
                    } else {
                        val passSelected = event.passSelected
                        val passes = event.passes
                        // takeIfSafe gates both the open and the finish; when it yields null,
                        // neither happens and this screen stays.
                        activity.takeIfSafe()?.let {
                            PassUtil.openPassDetail(it, passSelected, passes)
                            activity.finish()
                        }
                    }

                } else {
                    navigateToOrders(activity, event.navigation)
                }

            }

            else -> {
                // Loading triggers the model build below and Detail is rendered; any other state
                // throws.
                if (value != PassDetailState.Loading) {
                    if (value !is PassDetailState.Detail) {
                        throw NoWhenBranchMatchedException()
                    } else {
                        val detail = value.detail
                        // Fallback image depends on the pass type
                        activity.binding.passImage.loadFromPicasso(detail.imageUrl, errorPlaceHolder = when (detail.type.switchIndex()) {
                            -1, 10 -> {
                                R.drawable.image_fallback
                            }

                            1 -> {
                                R.drawable.pass_placeholder_access
                            }

                            2 -> {
                                R.drawable.pass_placeholder_annual
                            }

                            3 -> {
                                R.drawable.pass_placeholder_fourth_grade
                            }

                            4 -> {
                                R.drawable.pass_placeholder_military_annual
                            }

                            5 -> {
                                R.drawable.pass_placeholder_military_lifetime
                            }

                            6 -> {
                                R.drawable.pass_placeholder_senior_annual
                            }

                            7 -> {
                                R.drawable.pass_placeholder_senior_lifetime
                            }

                            8 -> {
                                R.drawable.pass_placeholder_resident
                            }

                            9 -> {
                                R.drawable.pass_placeholder_nonresident
                            }

                            else -> throw NoWhenBranchMatchedException()
                        })
                        activity.binding.passTitle.text = detail.title
                        // Rows are appended to the container's current children; nothing here
                        // removes earlier ones.
                        for (section in detail.details) {
                            // isFirst is read before addView, so the first row gets a 0dp top
                            // margin and each later row 8dp; three sections give margins 0, 8, 8.
                            val isFirst = activity.binding.detailsContainer.childCount == 0
                            val itemBindingHolder = ItemBindingHolder(activity)
                            itemBindingHolder.showIconAndText(section.body, section.title)
                            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                            activity.binding.detailsContainer.addView(itemBindingHolder, LinearLayout.LayoutParams(-1, -2).apply { setMargins(0, if (isFirst) getDp(0) else getDp(8), 0, 0) })
                        }
                        for (block in detail.atAGlance) {
                            val isFirst = activity.binding.atAGlanceContainer.childCount == 0
                            val infoRowView = InfoRowView(activity)
                            // The icon is chosen by PassIcon ordinal, so the order of PassIcon's
                            // entries decides the drawable; any ordinal above 5 throws.
                            infoRowView.showIconAndText(when (block.icon.ordinal) {
                                0 -> {
                                    R.drawable.ic_pass_glance_calendar
                                }

                                1 -> {
                                    R.drawable.ic_pass_glance_person
                                }

                                2 -> {
                                    R.drawable.ic_pass_glance_car
                                }

                                3 -> {
                                    R.drawable.ic_pass_glance_map
                                }

                                4 -> {
                                    R.drawable.ic_pass_glance_tag
                                }

                                5 -> {
                                    android.R.drawable.ic_secure
                                }

                                else -> throw NoWhenBranchMatchedException()
                            }, block.text)
                            activity.binding.atAGlanceContainer.addView(infoRowView, LinearLayout.LayoutParams(-1, -2).apply { setMargins(0, if (isFirst) getDp(0) else getDp(8), 0, 0) })
                        }
                        // 0 and 8 are View.VISIBLE and View.GONE.
                        activity.binding.addToCartContainer.visibility = if (detail.showAddToCart) 0 else 8
                        if (detail.showAddToCart) {
                            activity.binding.addToCartTitle.text = detail.cartOption?.title
                        }
                        // Orientation 0 is horizontal, not reversed.
                        activity.binding.passList.layoutManager = LinearLayoutManager(activity, 0, false)
                        // PassAdapter receives the view model and this detail's pass list as weak
                        // references.
                        activity.binding.passList.adapter = PassAdapter(WeakReference(activity.viewModel), WeakReference(detail.passList), 2)
                    }

                } else {
                    val viewModel3 = activity.viewModel
                    val bundleExtra = activity.intent.extras
                    // A missing "passSelected" extra leaves pass null, and a missing "passes"
                    // extra leaves the list empty.
                    viewModel3.pass = bundleExtra?.getParcelable<Pass?>("passSelected")
                    val extras = bundleExtra?.getParcelableArrayList<Pass>("passes")
                    viewModel3.passes = extras ?: emptyList()
                    // Without a selected pass the collector returns here, so no Detail state is
                    // produced and the state stays Loading.
                    val pass = viewModel3.pass ?: return
                    val passTitle = pass.getPassTitle()
                    val atAGlance = pass.atAGlance ?: emptyList()
                    // Each item's icon is the PassIcon whose key matches, or UNKNOWN; null text
                    // becomes empty HTML.
                    val detailAtAGlance = atAGlance.map { atAGlanceItem ->
                        PassDetailBlock(
                            PassIcon.entries.firstOrNull { passIcon -> passIcon.key == atAGlanceItem.icon } ?: PassIcon.UNKNOWN, (atAGlanceItem.text ?: "").toHtml()
                        )
                    }
                    val detailsBody = pass.detailsBody ?: emptyList()
                    val detailDetailsBody = detailsBody.map { bodyItem ->
                        var body = bodyItem.value ?: ""
                        // An optional <h6> block at the start becomes the section heading
                        val headingMatch = Regex("<h6[^>]*>(.*?)</h6>", RegexOption.DOT_MATCHES_ALL).find(body)
                        // find returns the first <h6> anywhere in the body, and DOT_MATCHES_ALL
                        // lets it span lines; the heading is its inner text with tags stripped and
                        // trimmed.
                        val heading = headingMatch?.groupValues?.get(1)?.removeHtmlTags()?.trim()?.toString()
                        if (headingMatch != null) {
                            // Everything through the closing </h6> is dropped, including any text
                            // before it; "<h6>Fees</h6> Free entry" gives heading "Fees" and body
                            // "Free entry".
                            body = body.substring(headingMatch.range.last + 1).trim().toString()
                        }
                        if (heading != null && body.isBlank()) {
                            body = ""
                        }
                        // Only the "faq" entry has its placeholder token replaced with the
                        // help-center article address.
                        if (bodyItem.key == "faq") {
                            body = body.replace("[FAQ_URL_PLACEHOLDER]", "https://help.parks.example/helpcenter/en/digital-america-the-beautiful-pass-faq?id=kb_article&sysparm_article=KB0012246")
                        }
                        // A blank body becomes null rather than empty HTML, so a section can carry
                        // only a heading; the heading is null when no <h6> matched.
                        PassDetailSection((body.takeIf { it.isNotBlank() })?.toHtml()?.trim(), heading)
                    }
                    val arrayList = ArrayList(viewModel3.passes)
                    // Every entry equal to the selected pass is removed from a copy, leaving the
                    // view model's passes list unchanged.
                    arrayList.removeIf { it == pass }
                    val groupieViewHolderList = arrayList.map { item ->
                        PassSummary(item.getPassTitle(), (item.description ?: "").removeHtmlTags(), item.type.orUnknown())
                    }
                    // The list stored on the view model is the same one passed into PassDetail
                    // below.
                    viewModel3.adapter = FavoriteItemList(1).apply { items.addAll(groupieViewHolderList) }
                    // Browser-purchase types get the shared PurchaseOnBrowserOption, and other
                    // types get an order option titled by niceName (empty when null). There is no
                    // option when add-to-cart is off.
                    val add2CartOption = if (pass.shouldShowAddToCart()) {
                        val type = pass.type
                        if (type.isPurchaseOnBrowser()) PurchaseOnBrowserOption else PurchaseOrderOption(pass.niceName ?: "")
                    } else {
                        null
                    }
                    // The large image URL may be null; the Detail branch hands it to the Picasso
                    // load.
                    val large = pass.images?.large
                    // The Detail branch uses this add-to-cart flag to show or hide the cart
                    // container and its title.
                    viewModel3.updateState(viewModel3.uiState, PassDetailState.Detail(PassDetail(pass.type.orUnknown(), passTitle, detailAtAGlance, detailDetailsBody, pass.shouldShowAddToCart(),
                        viewModel3.adapter, add2CartOption, large)))
                }

            }

        }
    }

}
