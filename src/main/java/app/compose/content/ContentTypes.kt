package app.compose.content

/** The text block that the auto-size measure policy composes at each candidate size. */
typealias CardItem = TextBlockLambda
