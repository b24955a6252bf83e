/*
 * Adds the model loader from A to T and the transcoder from Z to R on top of DataLoadProvider.
 */
package app.loader;

import app.model.ModelLoader;
import app.transcode.ResourceTranscoder;

public interface FullLoadProvider<A, T, Z, R> extends DataLoadProvider<T, Z> {
    ModelLoader<A, T> getModelLoader();

    ResourceTranscoder<Z, R> getTranscoder();
}
