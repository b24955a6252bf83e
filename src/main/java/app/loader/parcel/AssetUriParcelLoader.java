/*
 * Builds ParcelFileDescriptor loaders for Uri input: the nested factory passes the c_2 and
 * ParcelFileDescriptor classes to the registry's a method and wraps the returned loader, together
 * with the context, in an AssetUriParcelLoader.
 */
package app.loader.parcel;

import E3.b_2;
import E3.c_2;
import E3.l_2;
import E3.m_2;
import E3.p_2;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public final class AssetUriParcelLoader extends p_2<ParcelFileDescriptor> {
    public AssetUriParcelLoader(Context context,l_2<c_2,ParcelFileDescriptor> bridgeLoader) {
        super(context,bridgeLoader);
    }

    // Fetcher for a path inside the app's assets.
    @Override
    public final z3.a_2<ParcelFileDescriptor> b(Context context,String path) {
        // The assets come from the application context rather than the passed one, and the path is
        // handed over unchanged.
        return new z3.b_2(context.getApplicationContext().getAssets(),path);
    }

    // Fetcher that opens the given uri.
    @Override
    public final z3.a_2<ParcelFileDescriptor> c(Context context,Uri uri) {
        return new z3.c_2(context,uri);
    }

    public static final class UriLoaderFactory implements m_2<Uri,ParcelFileDescriptor> {
        @Override
        public l_2<Uri,ParcelFileDescriptor> a(Context context,b_2 factoryRegistry) {
            return new AssetUriParcelLoader(context,factoryRegistry.a(c_2.class,ParcelFileDescriptor.class));
        }
    }
}
