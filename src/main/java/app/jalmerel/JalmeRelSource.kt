package app.jalmerel

/** The list screen that opened the availability alert form, sent as the "fromFragment" extra. */
enum class JalmeRelSource { TorsaTiaListFragment, TourListFragment }
