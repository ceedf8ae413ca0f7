package app.listing

/** Which section of the photo list a header opens. */
enum class HeaderType { CAMPGROUND, CAMPSITE, PHOTOS }
