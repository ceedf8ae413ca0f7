/*
 * A ResponseBodyBase subclass that adds no fields or behaviour of its own.
 */
package app.cache;

import app.search.ui2.ResponseBodyBase;

public final class EmptyResponseBody extends ResponseBodyBase {
}
