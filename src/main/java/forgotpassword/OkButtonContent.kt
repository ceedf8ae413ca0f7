package forgotpassword

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Label content of the OK text button.
object OkButtonContent {

        /**
         * Called with the button's RowScope as receiver and shows a fixed OK label.
         */
        @Composable
        operator fun RowScope.invoke() {Text("OK")}
    }
