/*
 * Groups the fetcher, source decoder, cache-file decoder and encoder used for data type T and
 * resource type Z.
 */
package app.loader;

import app.data.DataFetcher;
import app.data.Decoder2;
import app.data.ResourceEncoder;

import java.io.File;

public interface DataLoadProvider<T, Z> {
    DataFetcher<T> getDataFetcher();

    Decoder2<File, Z> getCacheDecoder();

    ResourceEncoder<Z> getEncoder();

    Decoder2<T, Z> getDecoder();
}
