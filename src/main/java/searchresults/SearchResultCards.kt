package searchresults

/** A search result's card in a results list or on the map. */
typealias SearchResultCard = app.booking.view.EntityCardModel

/** Where a result card is shown (its layout style). */
typealias CardSource = app.booking.view.CardItem

typealias SearchResultCardAdapter = app.booking.view.EntityCardAdapter
