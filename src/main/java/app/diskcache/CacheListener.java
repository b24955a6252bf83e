package app.diskcache;

/**
 * Callbacks for span add, remove and update events in the cache.
 */
public interface CacheListener {
    void onSpanAdded(NativeAdCallback eviction);

    void onSpanRemoved(Cache cache, CacheSpan newSpan);

    void onSpanUpdated(Cache cache, CacheSpan newSpan, CacheSpan duplicateSpan);
}
