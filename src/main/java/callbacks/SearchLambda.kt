package callbacks

/** The search bar's cancel action. */
typealias SearchLambda = () -> Unit
