package app.search.ui2

/** The tabs of the my-reservations screen (the one enum the screens pass). */
typealias PassTab = reservationtabs.PassTab
