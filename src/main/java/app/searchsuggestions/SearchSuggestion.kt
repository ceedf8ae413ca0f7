package app.searchsuggestions

import com.seltalor.r1smobile.model.SearchSuggestItemData

/** One suggestion of the search bar. */
typealias SearchSuggestion = SearchSuggestItemData

/** The suggestion's text as the list shows it (its name when it has no text). */
val SearchSuggestItemData.title: String get() = text ?: name.orEmpty()
