package keys

import kotlin.coroutines.CoroutineContext

/** The key of a coroutine context element; [kind] tells the elements that share a key class apart. */
class ContextKey(val kind: Int) : CoroutineContext.Key<CoroutineContext.Element>
