/*
 * Provides the hero's search box: a row holding a search icon and the search string, plus a
 * function that starts SearchSuggestComposeActivity from a given context. The row has no click
 * handling of its own.
 */
package hero.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.Dimens
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity
import theme.LocalAppColors

/** Opens the search from the box on the hero. */
fun onLoadingIndicatorClick(context: Context) {
    // The intent carries no extras.
    context.startActivity(Intent(context, SearchSuggestComposeActivity::class.java))
}

/** The search box on the hero: an icon and the hint to search. */
@Composable
fun LoadingIndicatorContent(dimens: Dimens) {
    // The row fills whatever size its caller gives it, with spacingMedium on both sides, and
    // centres the icon and text vertically.
    Row(
        modifier = Modifier.fillMaxSize().padding(horizontal = dimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, with a null contentDescription, so accessibility reads only the
        // text beside it. Both colours come from LocalAppColors in the current composition.
        Icon(Icons.Filled.Search, contentDescription = null, tint = LocalAppColors.current.iconColor)
        Text(
            text = stringResource(R.string.search),
            modifier = Modifier.padding(start = dimens.spacingSmall),
            color = LocalAppColors.current.text02,
        )
    }
}
