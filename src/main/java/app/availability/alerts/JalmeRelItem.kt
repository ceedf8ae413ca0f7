package app.availability.alerts

import androidx.compose.runtime.Composable
import app.ui2.JalmeRelUi
import com.seltalor.r1smobile.model.JalmeRelDetail

/** One row of the alerts list: the alert's card, whose edit action hands the alert on. */
object JalmeRelItem {
    @Composable
    internal fun jalmeRelItem(notification: JalmeRelDetail, labels: FilterLabelContext, onEdit: (JalmeRelDetail) -> Unit, onDelete: () -> Unit) =
        JalmeRelUi.JalmeRelItem(notification, labels, { onEdit(notification) }, onDelete)
}
