package reservations.ui

import android.content.Context
import android.widget.ImageView
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.loadReservationLocationImage

/** Shows the preview image of the reservation's location (its first search result) in [image]. */
internal fun loadReservationLocationImage(image: ImageView, item: Any?, context: Context?) {
    val request = SearchRequestData()
    request.fq = listOf("entity_id:" + (item as? ReservationBase)?.locationId)
    image.loadReservationLocationImage(request)
}
