/*
 * Builds ParcelFileDescriptor loaders for Integer input: ResourceIdLoaderFactory gets a Uri-keyed
 * ParcelFileDescriptor loader through the registry's a method and passes it, with the context, to
 * the n_2 base. The subclass itself adds no behaviour.
 */
package app.loader.parcel;

import E3.b_2;
import E3.l_2;
import E3.m_2;
import E3.n_2;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public final class ResourceIdParcelLoader extends n_2<ParcelFileDescriptor> {
    public ResourceIdParcelLoader(Context context,l_2<Uri,ParcelFileDescriptor> bridgeLoader) {
        super(context,bridgeLoader);
    }

    public static final class ResourceIdLoaderFactory implements m_2<Integer,ParcelFileDescriptor> {
        @Override
        public l_2<Integer,ParcelFileDescriptor> a(Context context,b_2 factoryRegistry) {
            return new ResourceIdParcelLoader(context,factoryRegistry.a(Uri.class,ParcelFileDescriptor.class));
        }
    }
}
