package app.search.ui2;

/**
 * What a cached body describes itself as (app.cache.ResponseBody.toBody()); each kind carries its own fields.
 */
public abstract class ResponseBodyBase {
}
