/*
 * Provider that returns null from every getter. It holds no state, so the single raw-typed EMPTY
 * instance can stand in for any T and Z. Callers must treat each null result as the absence of
 * that component.
 */
package app.loader;

import app.data.DataFetcher;
import app.data.Decoder2;
import app.data.ResourceEncoder;

import java.io.File;

public final class EmptyLoadProvider<T, Z> implements DataLoadProvider<T, Z> {
    public static final EmptyLoadProvider EMPTY = new EmptyLoadProvider();

    @Override
    public final DataFetcher<T> getDataFetcher() {
        return null;
    }

    @Override
    public final Decoder2<File, Z> getCacheDecoder() {
        return null;
    }

    @Override
    public final ResourceEncoder<Z> getEncoder() {
        return null;
    }

    @Override
    public final Decoder2<T, Z> getDecoder() {
        return null;
    }
}
