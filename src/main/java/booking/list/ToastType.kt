package booking.list

/** The look of a toast message that a screen shows. */
enum class ToastType { SUCCESS, ERROR, INFO }
