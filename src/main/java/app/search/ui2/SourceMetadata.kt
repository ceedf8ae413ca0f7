package app.search.ui2

/** The kind that a source-backed body (app.cache.ClosableSource) describes itself as. */
typealias SourceMetadata = ResponseBodyBase
