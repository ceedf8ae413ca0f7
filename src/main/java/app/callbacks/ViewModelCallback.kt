package app.callbacks

/** The one-argument view model callbacks (LambdaDispatcher's kinds) under the name their callers use. */
typealias ViewModelCallback = app.callbacks2.LambdaDispatcher
