/*
 * Streams data into a cache span file and then registers the finished file with a Cache.
 * startWrite locks the cache and checks that the range is locked. It then evicts spans when the
 * known length would not fit, and opens a buffered or plain stream on a new file.
 * closeCurrentOutputStream, called directly or through commit, flushes and closes that stream and
 * adds the file to the cache as a CacheSpan. The fields describe the single span in progress, so
 * each startWrite is meant to be followed by a close before the next one starts.
 */
package app.diskcache;

import app.datasource.DataSpec;
import app.io.IoUtils;
import app.util.Preconditions2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.TreeSet;

public final class CacheSpanWriter {
    public final long maxChunkLength;
    public final int bufferSize;
    /**
     * Length recorded for the span on close. startWrite resets it to 0, and a value of 0 at close
     * makes the file be deleted instead of added.
     */
    public long bytesWritten;
    public DataSpec dataSpec;
    public long dataSpecChunkLength;
    /**
     * Offset within the current DataSpec that has already been written. It is added to
     * dataSpec.position to give a new file's start position.
     */
    public long position;
    public File file;
    /**
     * Kept across spans so that its buffer is reused through reset() rather than reallocated for
     * every file.
     */
    public CacheOutputStream bufferedStream;
    public OutputStream outputStream;
    public final Cache cache;

    public static final class SpanHolder {
        public Cache cache;
    }

    public static final class WrappedIOException extends CacheException {
        public WrappedIOException(Throwable th) {
            super(th);
        }
    }

    public CacheSpanWriter(Cache cache) {
        // Throws NullPointerException at once if cache is null.
        cache.getClass();
        this.cache = cache;
        // 5,242,880 bytes, which is 5 MiB; the write buffer below is 20,480 bytes.
        this.maxChunkLength = 5242880L;
        this.bufferSize = 20480;
    }

    public final void commit() {
        try {
            // No DataSpec means nothing was started, so there is nothing to close.
            if (this.dataSpec == null) {
                return;
            }
            try {
                closeCurrentOutputStream();
            } catch (IOException e) {
                // Wraps the IOException in a CacheException subtype.
                throw new WrappedIOException(e);
            }
        } catch (Throwable th) {
            // rethrow casts through an erased type parameter, so a checked exception such as
            // CacheException escapes this method even though it declares none.
            throw rethrow(th);
        }
    }

    public final void closeCurrentOutputStream() throws IOException {
        OutputStream outputStream = this.outputStream;
        if (outputStream == null) {
            return;
        }
        try {
            // If the flush fails, the partial file is closed, forgotten and deleted before the
            // error propagates, so it never becomes a span.
            outputStream.flush();
        } catch (Throwable th) {
            IoUtils.closeQuietly(this.outputStream);
            this.outputStream = null;
            File file = this.file;
            this.file = null;
            file.delete();
            throw th;
        }
        IoUtils.closeQuietly(this.outputStream);
        this.outputStream = null;
        File spanFile = this.file;
        // The stream and file fields are cleared before the cache is locked, so a repeated close
        // returns early at the null-stream check.
        this.file = null;
        Cache cache = this.cache;
        long length = this.bytesWritten;
        synchronized (cache) {
            Preconditions2.checkState(!cache.released);
            if (spanFile.exists()) {
                // An empty write produces no span, so its file is simply removed.
                if (length == 0L) {
                    spanFile.delete();
                } else {
                    // Builds the span from the file, using the recorded length, and looks up its
                    // content in the cache's content index.
                    CacheSpan span = CacheSpan.createFromFile(spanFile, length, -9223372036854775807L, cache.contentIndex);
                    span.getClass();
                    CachedContent content = cache.contentIndex.get(span.key);
                    content.getClass();
                    // The range must still be locked on this content, just as startWrite required
                    // when it opened the file.
                    Preconditions2.checkState(content.isLocked(span.position, span.length));
                    long contentLength = MetadataUtil.getContentLength(content.metadata);
                    // -1 means the total length is unknown. Otherwise the span must end within it:
                    // with a content length of 1000, a span at 800 with length 300 ends at 1100
                    // and fails the check.
                    if (contentLength != -1L) {
                        Preconditions2.checkState(span.position + span.length <= contentLength);
                    }
                    // The file index is optional. When present, it records the span's length and
                    // last-touch time under the file name.
                    if (cache.fileIndex != null) {
                        String name = spanFile.getName();
                        try {
                            cache.fileIndex.put(span.length, span.lastTouchTimestamp, name);
                        } catch (IOException e) {
                            throw new CacheException(e);
                        }
                    }
                    cache.addSpan(span);
                    try {
                        // The content index is stored after the span is added, and a failure to
                        // store it surfaces as a CacheException.
                        cache.contentIndex.store();
                    } catch (IOException e) {
                        throw new CacheException(e);
                    }
                    // Wakes any threads waiting on the cache's monitor, since the set of spans has
                    // changed.
                    cache.notifyAll();
                }
            }
        }
    }

    public final void startWrite(DataSpec dataSpec) throws CacheException, FileNotFoundException {
        File cacheFile;
        long specLength = dataSpec.length;
        // The chunk is whatever remains of the spec, capped at dataSpecChunkLength. For example, a
        // length of 1000 with 300 already written and a cap of 500 gives min(700, 500) = 500. An
        // unknown length (-1) stays -1.
        long chunkLength = specLength == -1 ? -1L : Math.min(specLength - this.position, this.dataSpecChunkLength);
        int init = IoUtils.INIT;
        // Absolute start offset of the new file within the content.
        long startPosition = dataSpec.position + this.position;
        Cache cache = this.cache;
        String key = dataSpec.key;
        synchronized (cache) {
            Preconditions2.checkState(!cache.released);
            cache.ensureInitialized();
            CachedContent cachedContent = cache.contentIndex.get(key);
            cachedContent.getClass();
            // The caller must already hold a lock on this range of the content; otherwise
            // checkState throws.
            Preconditions2.checkState(cachedContent.isLocked(startPosition, chunkLength));
            // If the cache directory no longer exists, it is recreated and removeStaleSpans is
            // called before any write.
            if (!cache.cacheDir.exists()) {
                Cache.createDirectories(cache.cacheDir);
                cache.removeStaleSpans();
            }
            // The cast assumes the cache's evictor is a LeastRecentlyUsedCacheEvictor; any other
            // type throws ClassCastException.
            LeastRecentlyUsedCacheEvictor leastRecentlyUsedCacheEvictor = (LeastRecentlyUsedCacheEvictor) cache.evictor;
            if (chunkLength != -1) {
                // Evicts the first span in the evictor's sorted set for as long as the new chunk
                // would push the total over maxBytes. For example, with maxBytes 100, currentSize
                // 90 and a chunk of 20, 110 > 100, so spans are removed until the sum fits.
                while (leastRecentlyUsedCacheEvictor.currentSize + chunkLength > leastRecentlyUsedCacheEvictor.maxBytes) {
                    TreeSet<CacheSpan> spans = leastRecentlyUsedCacheEvictor.spans;
                    if (!spans.isEmpty()) {
                        CacheSpan first = spans.first();
                        // Locks the same cache monitor that is already held; Java monitors are
                        // reentrant, so this does not block.
                        synchronized (cache) {
                            Preconditions2.checkState(!cache.released);
                            cache.removeSpan(first);
                        }
                    } else {
                        // With nothing left to evict, the write goes ahead even if the chunk still
                        // does not fit.
                        break;
                    }
                }
            } else {
                // With an unknown length nothing is evicted in advance; this call only throws if
                // the evictor is null.
                leastRecentlyUsedCacheEvictor.getClass();
            }
            // nextInt(10) gives 0 to 9, so new files are spread over ten numbered subdirectories,
            // each created the first time it is needed.
            File file = new File(cache.cacheDir, Integer.toString(cache.random.nextInt(10)));
            if (!file.exists()) {
                Cache.createDirectories(file);
            }
            long currentTimeMillis = System.currentTimeMillis();
            // The file name is derived from the content id, the start position and the current
            // time.
            cacheFile = CacheSpan.getCacheFile(file, cachedContent.id, startPosition, currentTimeMillis);
        }
        this.file = cacheFile;
        FileOutputStream fileOutputStream = new FileOutputStream(this.file);
        int bufferSize = this.bufferSize;
        // A positive bufferSize routes writes through the reusable buffered stream; zero or less
        // writes straight to the file.
        if (bufferSize > 0) {
            CacheOutputStream cacheOutputStream = this.bufferedStream;
            if (cacheOutputStream == null) {
                this.bufferedStream = new CacheOutputStream(fileOutputStream, bufferSize);
            } else {
                cacheOutputStream.reset(fileOutputStream);
            }
            this.outputStream = this.bufferedStream;
        } else {
            this.outputStream = fileOutputStream;
        }
        // Starts the count for the new span from zero.
        this.bytesWritten = 0L;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
