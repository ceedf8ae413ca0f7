package app.auth.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltalor.r1smobile.R

/**
 * Shown after a sign-up that needs no PIN: the account is confirmed from the link mailed to [email].
 */
@Composable
fun EmailStatusScreen(email: String) {
    Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
        Text(stringResource(R.string.check_email_title), fontSize = 20.sp)
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.check_email_message, email), fontSize = 14.sp)
    }
}
