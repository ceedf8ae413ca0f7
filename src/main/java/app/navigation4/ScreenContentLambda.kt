/*
 * Defines two composable screen bodies that take scaffold padding and show a fixed, centered
 * label; they differ only in their text.
 */
package app.navigation4

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The padding is applied after fillMaxSize, so the label centers within the area the scaffold
 * leaves free of its bars.
 */
val ScreenContentLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        contentAlignment = Alignment.Center
    ) {
        Text(text = "Screen Content")
    }
}

val CartScreenContentLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        contentAlignment = Alignment.Center
    ) {
        Text(text = "Cart Screen Content")
    }
}
