/*
 * Combines a model loader and a transcoder with a DataLoadProvider. The fetcher, both decoders and
 * the encoder are fetched from the wrapped provider on each call, not cached here, so whatever
 * that provider returns at the time is what callers see. The model loader and transcoder are
 * returned as stored.
 */
package app.loader;

import app.data.DataFetcher;
import app.data.Decoder2;
import app.data.ResourceEncoder;
import app.model.ModelLoader;
import app.transcode.ResourceTranscoder;

import java.io.File;

public final class LoadProvider<A, T, Z, R> implements FullLoadProvider<A, T, Z, R> {
    public final ModelLoader<A, T> modelLoader;
    public final ResourceTranscoder<Z, R> transcoder;
    public final DataLoadProvider<T, Z> dataProvider;

    /**
     * No argument is checked. With a null dataProvider, the four delegating getters throw
     * NullPointerException when called.
     */
    public LoadProvider(ModelLoader<A, T> modelLoader, ResourceTranscoder<Z, R> transcoder, DataLoadProvider<T, Z> dataProvider) {
        this.modelLoader = modelLoader;
        this.transcoder = transcoder;
        this.dataProvider = dataProvider;
    }

    @Override
    public final DataFetcher<T> getDataFetcher() {
        return this.dataProvider.getDataFetcher();
    }

    @Override
    public final ResourceTranscoder<Z, R> getTranscoder() {
        return this.transcoder;
    }

    @Override
    public final ResourceEncoder<Z> getEncoder() {
        return this.dataProvider.getEncoder();
    }

    @Override
    public final Decoder2<T, Z> getDecoder() {
        return this.dataProvider.getDecoder();
    }

    @Override
    public final Decoder2<File, Z> getCacheDecoder() {
        return this.dataProvider.getCacheDecoder();
    }

    @Override
    public final ModelLoader<A, T> getModelLoader() {
        return this.modelLoader;
    }
}
