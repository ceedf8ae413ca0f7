/*
 * Shows a full-screen sign-in prompt with sign-in, sign-up, optional guest and footer actions, and
 * starts a biometric login check when it first appears. The file also holds two unrelated helpers.
 * One creates a `ViewModel` by calling its no-argument constructor through reflection. The other
 * tests whether a root-space point falls inside a drag-and-drop node's laid-out bounds. The
 * file-level suppression lets that hit test use Compose UI internal members such as
 * `requireLayoutNode` and `innerCoordinator`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import com.seltalor.r1smobile.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropModifierNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.auth.nav.NavActionLambda as PromptAction
import app.biometric.BiometricLoginCheck
import app.theme.FooterLinks
import app.theme.LocalAppColors
import app.theme.ThemeProvider

/**
 * Stacks a cropped full-bleed background image, a close button in the top-end corner and a centred
 * column of actions in one `Box`. `systemBarsPadding` keeps the button and column clear of the
 * status and navigation bars.
 */
@Composable
fun SignInPromptContent(
    onSignInClick: PromptAction,
    onSignUpClick: PromptAction,
    onContinueAsGuestClick: () -> Unit,
    onCloseClick: () -> Unit,
    onFooterFirstClick: PromptAction,
    onFooterSecondClick: PromptAction,
    allowGuest: Boolean,
    fromCheckout: Boolean,
) {
    val context = LocalContext.current
    // This is null when the current context is not a `FragmentActivity`, and the null is passed to
    // the biometric check as is.
    val activity = context as? FragmentActivity
    // Keyed on `Unit`, so the check starts once when the prompt enters composition. It does not
    // restart on recomposition and is cancelled when the prompt leaves.
    LaunchedEffect(Unit) {
        @Suppress("UNCHECKED_CAST")
        (BiometricLoginCheck(activity, onSignInClick, null) as suspend (Any?) -> Any?)(this)
    }
    val dimens = ThemeProvider.dimens
    val spacing = dimens.spacingMedium
    val padding = dimens.defaultMargin

    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(R.drawable.rei_ic_rv1),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        CloseButton(
            onClick = onCloseClick,
            modifier = Modifier.align(Alignment.TopEnd).systemBarsPadding()
        )
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(120.dp))
            // The text header appears only when both `fromCheckout` and `allowGuest` are false. If
            // either is true, the image header is shown instead.
            if (!fromCheckout && !allowGuest) {
                Text(
                    stringResource(R.string.signin_header),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                )
                Spacer(Modifier.height(dimens.spacingSmall))
                Text(
                    stringResource(R.string.signin_subheader2),
                    modifier = Modifier.padding(horizontal = 40.dp),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.signin_header_image),
                    contentDescription = stringResource(R.string.signin_subheader),
                    modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = 40.dp),
                    contentScale = ContentScale.Fit
                )
            }
            Spacer(Modifier.height(40.dp))
            // The sign-in and sign-up buttons pass the caller's `PromptAction` values through
            // unchanged, with the same horizontal margin as the divider below.
            NavActionLambda(
                label = stringResource(R.string.global_button_signin),
                onClick = onSignInClick,
                modifier = Modifier.padding(horizontal = padding)
            )
            Spacer(Modifier.height(spacing))
            NavActionLambda(
                label = stringResource(R.string.signup),
                onClick = onSignUpClick,
                modifier = Modifier.padding(horizontal = padding)
            )
            // The guest option uses the reverse of the header condition above. It appears exactly
            // when the image header is shown, that is, when either flag is true.
            if (allowGuest || fromCheckout) {
                Spacer(Modifier.height(dimens.spacingLarge))
                LoginNavigation(
                    text = stringResource(R.string.guest_checkout),
                    onClick = onContinueAsGuestClick
                )
            }
            Spacer(Modifier.height(spacing))
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = padding),
                color = Color.White.copy(alpha = 0.3f)
            )
            Spacer(Modifier.height(25.dp))
            FooterLinks(
                onFirstClick = onFooterFirstClick,
                onSecondClick = onFooterSecondClick,
                textColor = Color.White,
                linkColor = LocalAppColors.current.linkColor
            )
        }
    }
}

/**
 * Calls the class's no-argument constructor through reflection. A missing, abstract or
 * inaccessible constructor becomes a `RuntimeException` that names the class. A class that is not
 * a `ViewModel` fails the cast with an unwrapped `ClassCastException`, and an exception thrown
 * inside the constructor surfaces as `InvocationTargetException`.
 */
fun createViewModel(modelClass: Class<*>): ViewModel {
    try {
        return modelClass.getDeclaredConstructor().newInstance() as ViewModel
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}

// Checks whether the given root position lies inside the node's laid-out bounds.
fun isPointerWithinBounds(target: DragAndDropModifierNode, position: Offset): Boolean {
    // A detached modifier node has no layout to measure, so it never counts as a hit.
    if (!target.node.isAttached) {
        return false
    }
    // The inner coordinator gives the node's content bounds. Its size and root position describe
    // the rectangle tested below.
    val coordinates = target.requireLayoutNode().innerCoordinator
    if (!coordinates.isAttached) {
        return false
    }
    val size = coordinates.size
    val topLeft = coordinates.positionInRoot()
    val left = topLeft.x
    val top = topLeft.y
    val bottom = size.height + top
    // All four edges are inclusive. With left 10, top 0, width 50 and height 20, the point (60,
    // 20) is inside but (61, 20) is not.
    if (left <= position.x && position.x <= left + size.width) {
        return top <= position.y && position.y <= bottom
    }
    return false
}
