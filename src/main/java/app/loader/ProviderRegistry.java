/*
 * Stores DataLoadProviders in a HashMap keyed by a LoadKey built from the data class and the
 * resource class.
 */
package app.loader;

import app.key.LoadKey;

import java.util.HashMap;

public final class ProviderRegistry {
    public static final LoadKey KEY_FACTORY = new LoadKey();
    /**
     * Raw HashMap, so neither key nor value types are checked when entries are read back.
     */
    public final HashMap providers = new HashMap();

    public final <T, Z> void register(Class<T> dataClass, Class<Z> resourceClass, DataLoadProvider<T, Z> dataLoadProvider) {
        this.providers.put(new LoadKey(dataClass, resourceClass), dataLoadProvider);
    }
}
