package app.search.compose

/** A filter chip's click in the filter list: receives that filter. */
typealias CampingFiltersNavigation = (Any) -> Unit

/** A plain action of the filter list (open the filters, clear the availability label). */
typealias CoroutineLambda = () -> Unit
