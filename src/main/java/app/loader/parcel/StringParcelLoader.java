/*
 * Builds ParcelFileDescriptor loaders for String input: StringLoaderFactory gets a Uri-keyed
 * ParcelFileDescriptor loader through the registry's a method and passes only that loader to the
 * o_2 base, because this constructor takes no context.
 */
package app.loader.parcel;

import E3.b_2;
import E3.l_2;
import E3.m_2;
import E3.o_2;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public final class StringParcelLoader extends o_2<ParcelFileDescriptor> {
    public StringParcelLoader(l_2<Uri,ParcelFileDescriptor> bridgeLoader) {
        super(bridgeLoader);
    }

    public static final class StringLoaderFactory implements m_2<String,ParcelFileDescriptor> {
        @Override
        public l_2<String,ParcelFileDescriptor> a(Context context,b_2 factoryRegistry) {
            return new StringParcelLoader(factoryRegistry.a(Uri.class,ParcelFileDescriptor.class));
        }
    }
}
