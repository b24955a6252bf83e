/*
 * Callbacks for a span being added to a cache, removed from it, or replaced by an updated span.
 */
package app.diskcache;

public interface CacheListener {
    void onSpanAdded(CacheSpan span);

    void onSpanRemoved(Cache cache, CacheSpan span);

    void onSpanUpdated(Cache cache, CacheSpan newSpan, CacheSpan duplicateSpan);
}
