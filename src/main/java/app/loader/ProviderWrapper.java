/*
 * Per-load view over a LoadProvider that can override two parts. A non-null sourceCache replaces
 * the parent's fetcher, and a non-null decoder replaces its source decoder. Every other getter
 * reads the parent, or its data provider, at call time. clone makes a shallow copy, so copies
 * share the parent but can set their own overrides.
 */
package app.loader;

import app.cache.SourceCache;
import app.data.DataFetcher;
import app.data.Decoder2;
import app.data.ResourceEncoder;
import app.model.ModelLoader;
import app.rate.RatePromptListener;
import app.transcode.ResourceTranscoder;

import java.io.File;

public final class ProviderWrapper<A, T, Z, R> implements FullLoadProvider<A, T, Z, R>, Cloneable {
    public final LoadProvider<A, T, Z, R> parent;
    public SourceCache sourceCache;
    public RatePromptListener decoder;

    public ProviderWrapper(LoadProvider<A, T, Z, R> parent) {
        this.parent = parent;
    }

    @Override
    public final DataFetcher<T> getDataFetcher() {
        SourceCache sourceCache = this.sourceCache;
        // A null sourceCache falls back to the fetcher from the parent's data provider.
        return sourceCache != null ? sourceCache : this.parent.dataProvider.getDataFetcher();
    }

    @Override
    public final ResourceTranscoder<Z, R> getTranscoder() {
        return this.parent.transcoder;
    }

    @Override
    public final ResourceEncoder<Z> getEncoder() {
        return this.parent.dataProvider.getEncoder();
    }

    @Override
    public final Decoder2<T, Z> getDecoder() {
        RatePromptListener ratePromptListener = this.decoder;
        // A null decoder falls back to the source decoder from the parent's data provider; the
        // cache-file decoder is never overridden.
        return ratePromptListener != null ? ratePromptListener : this.parent.dataProvider.getDecoder();
    }

    @Override
    public final Decoder2<File, Z> getCacheDecoder() {
        return this.parent.dataProvider.getCacheDecoder();
    }

    @Override
    public final ModelLoader<A, T> getModelLoader() {
        return this.parent.modelLoader;
    }

    @Override
    public final ProviderWrapper<A, T, Z, R> clone() {
        try {
            // Object.clone copies field values, so the clone and the original point at the same
            // parent, sourceCache and decoder objects.
            return (ProviderWrapper) super.clone();
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so CloneNotSupportedException cannot occur here; it
            // is wrapped as unchecked only to satisfy the compiler.
            throw new RuntimeException(e);
        }
    }
}
