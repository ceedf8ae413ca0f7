package app.search.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/** The items of a category menu: a pick reports the category, closes the menu and calls [onDismiss]. */
@Composable
fun DropdownMenuContent(
    categories: List<String>,
    selectedCategory: (String) -> Unit,
    expanded: MutableState<Boolean>,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        categories.forEach { category ->
            DropdownMenuItem(
                text = { Text(category) },
                onClick = {
                    selectedCategory(category)
                    expanded.value = false
                    onDismiss()
                },
            )
        }
    }
}
