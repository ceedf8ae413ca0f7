package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import app.base.BaseActivity
import app.navigation4.AccountDetailsModel

/** An account screen below the status bar ([topInset] pixels): [content] above the bottom bar with the [cardItem] tab chosen. */
@Composable
fun MiraVan(cardItem: AccountDetailsModel, topInset: Int, content: @Composable () -> Unit) =
    AppScaffold(cardItem, (LocalContext.current as? BaseActivity)?.navigator(), header = {}, content = {
        Box(Modifier.padding(top = with(LocalDensity.current) { topInset.toDp() })) { content() }
    })
