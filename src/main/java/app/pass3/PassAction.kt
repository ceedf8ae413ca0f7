package app.pass3

/** What the holder asks of an interagency pass under review; sent lower-cased. */
enum class PassAction { CANCEL }
