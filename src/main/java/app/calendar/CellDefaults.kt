package app.calendar

import androidx.compose.ui.unit.sp

object CellDefaults {
    /** Size of the small status marker under a day number, such as "A" or "NR". */
    val fontSize = 9.sp
}
