package app.pass3

/** One titled value row of a pass. */
data class PassLineItem(
    val title: String,
    val value: String
)
