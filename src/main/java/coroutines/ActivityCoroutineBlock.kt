package coroutines

/** The screens' deferred steps under the name the lottery detail screen imports. */
typealias ActivityCoroutineBlock = app.coroutines3.ResumableAction
