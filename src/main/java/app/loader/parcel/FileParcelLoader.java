/*
 * Builds ParcelFileDescriptor loaders for File input: FileLoaderFactory passes the Uri and
 * ParcelFileDescriptor classes to the registry's a method and hands the returned loader straight
 * to a new FileParcelLoader. That class adds nothing beyond its a_2 base.
 */
package app.loader.parcel;

import E3.a_2;
import E3.b_2;
import E3.l_2;
import E3.m_2;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

public final class FileParcelLoader extends a_2<ParcelFileDescriptor> {
    public FileParcelLoader(l_2<Uri,ParcelFileDescriptor> bridgeLoader) {
        super(bridgeLoader);
    }

    public static final class FileLoaderFactory implements m_2<File,ParcelFileDescriptor> {
        @Override
        public l_2<File,ParcelFileDescriptor> a(Context context, b_2 factoryRegistry) {
            return new FileParcelLoader(factoryRegistry.a(Uri.class,ParcelFileDescriptor.class));
        }
    }
}
