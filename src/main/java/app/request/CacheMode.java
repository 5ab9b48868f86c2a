package app.request;

/**
 * Cache modes for {@link app.request.TypedRequest}
 */
public enum CacheMode {
    /**
     * soft cache and hard cache
     */
    FULL_CACHE,
    /**
     * soft cache only
     */
    SOFT_CACHE,
    /**
     * hard cache only
     */
    HARD_CACHE,
    /**
     * No cache
     */
    NO_CACHE,
    /**
     * GET request
     */
    GET,
    /**
     * No branch in setCacheMode handles this, so both caches stay off and the method is unchanged.
     */
    DOWNLOAD,
    /**
     * will executed POST request
     */
    POST
}
