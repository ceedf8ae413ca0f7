/*
 * Runs the pass landing screen as a Compose activity backed by PassLandingViewModel. Content
 * starts PassLandingCoroutine once and draws the screen inside TourComposables.MiraVan, passing
 * the navigator view model and the collected UI state to ComposeContentLambda. When a request with
 * code 300 returns, onActivityResult reads the "event" and "url" extras. It then opens ordering, a
 * pass detail screen or pass search. That handler reads the view model's current state directly,
 * so it can only match passes that are already loaded.
 */
package com.seltalor.r1smobile.activities.pass.compose.v2.landing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.base.ComposeBaseActivity
import app.compose.ComposeContentLambda
import app.compose.PassLandingCoroutine
import app.compose.PassLandingViewModel
import app.navigation4.AccountDetailsModel
import app.ui2.OrderLauncher
import app.ui2.TourComposables
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity
import com.seltalor.r1smobile.activities.pass.v2.belbenor.detail.WeldaNexDetailActivity
import com.seltalor.r1smobile.model.isPurchaseOnBrowser
import com.seltalor.r1smobile.model.toType
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import com.seltalor.r1smobile.utilities.trackScreen

class PassLandingNewComposeActivity : ComposeBaseActivity(0) {

    val viewModel: PassLandingViewModel by viewModels()
    fun baseViewModel() = navigator()

    override fun onCreate(savedInstanceState: Bundle?) {

        setupTranslucentStatusBarWhiteText()
        super.onCreate(savedInstanceState)
        // Set after super.onCreate, so it replaces any status bar color chosen earlier in this
        // method or by the base class.
        window.statusBarColor = getColor(android.R.color.transparent)
    }

    override fun onResume() {
        super.onResume()
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this assignment clears every system UI flag left on
        // the decor view, on each resume.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        trackScreen(this, getString(R.string.screen_pass_landing))
    }

    @Composable
    override fun Content() {

        val uiState = viewModel.uiState.collectAsState()
        // The Unit key makes the coroutine start once, when Content enters composition, and not on
        // later recompositions; it receives the effect's coroutine scope.
        LaunchedEffect(Unit) {
            PassLandingCoroutine(this@PassLandingNewComposeActivity, 0).invoke(this)
        }
        // MiraVan supplies the current view model and expedition date, and the content lambda
        // forwards both along with the collected state.
        TourComposables.MiraVan(
            locale = AccountDetailsModel.HOME,
            viewModel = baseViewModel(),
            isLoggedIn = true,
            content = { currentViewModel, expeditionDate ->
                ComposeContentLambda(0, this@PassLandingNewComposeActivity, uiState).invoke(
                    currentViewModel,
                    expeditionDate
                )
            },
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled results and results with a missing intent, event or url
        // are ignored.
        if(requestCode == 300 && resultCode == Activity.RESULT_OK){
            if(data != null){
               val bannerEvent = data.getStringExtra("event")
                if(bannerEvent != null ){
                    val bannerUrl = data.getStringExtra("url")
                    if(bannerUrl != null){
                        when (bannerEvent) {
                            "EVENT_ATB_PASS_WIZARD_ADD_TO_CART" -> {

                                // The pass type comes from the last path segment. For example,
                                // ".../passes/annual" gives "annual" before toType; a url ending
                                // in "/" gives an empty segment.
                                val passType = bannerUrl.split("/").last().toType()
                                // If no loaded pass item has this type, the handler returns and
                                // nothing opens.
                                val passItem =
                                    viewModel.uiState.value.passItems.firstOrNull { it.pass.type == passType }
                                        ?: return

                                // Browser-purchase types open the order url through an external
                                // VIEW intent; every other type goes through the in-app
                                // OrderLauncher.
                                if (passItem.pass.type.isPurchaseOnBrowser()) {
                                    this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(passItem.orderNavigation.url)))
                                } else {
                                    OrderLauncher.launch(this, passItem.orderNavigation)
                                }
                            }
                            "EVENT_ATB_PASS_WIZARD_LEARN_MORE" -> {
                                val passType = bannerUrl.split("/").last().toType()
                                val pass =
                                    viewModel.uiState.value.availablePasses.firstOrNull { it.type == passType }
                                        ?: return
                                // The full list goes to the detail screen along with the selected
                                // pass; it is copied into an ArrayList because
                                // putParcelableArrayListExtra only accepts ArrayList.
                                val passes = viewModel.uiState.value.availablePasses
                                val intent = Intent(this, WeldaNexDetailActivity::class.java)
                                intent.putExtra("passSelected", pass)
                                intent.putParcelableArrayListExtra(
                                    "passes",
                                    ArrayList(passes)
                                )
                                this.startActivity(intent)
                            }
                            "EVENT_ATB_PASS_WIZARD_SITE_PASSES" -> {
                                // This event ignores the url's value, but it still runs only when
                                // a url extra is present.
                                this.startActivity(Intent(this, PassSearchActivity::class.java))
                            }
                            else -> {
                                return
                            }
                        }
                    }
                }
            }
        }
    }

}
