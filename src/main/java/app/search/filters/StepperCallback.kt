package app.search.filters

/** A stepper button's action (increment or decrement). */
typealias StepperCallback = () -> Unit
