/*
 * Adapts a ParcelReader to Parcelable.ClassLoaderCreator: both createFromParcel forms and newArray
 * delegate to the reader, and the one-argument form passes a null class loader.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * implementation of {@link Parcelable.ClassLoaderCreator}.
 */
final class ClassLoaderParcelCreator implements Parcelable.ClassLoaderCreator {
	private final ParcelReader reader;

	public ClassLoaderParcelCreator(ParcelReader reader) {
		this.reader = reader;
	}

	@Override
	public Object createFromParcel(Parcel in) {
		return reader.readFromParcel(in, null);
	}

	@Override
	public Object createFromParcel(Parcel source, ClassLoader loader) {
		return reader.readFromParcel(source, loader);
	}

	@Override
	public Object[] newArray(int size) {
		return reader.newArray(size);
	}
}
