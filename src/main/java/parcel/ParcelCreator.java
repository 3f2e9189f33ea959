package parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * create Parcelable Creator for any classes. used implementations of {@link ParcelReader}.
 */
public final class ParcelCreator implements Parcelable.Creator {
	/**
	 * Objects are created through the reader with a null class loader, so the reader must accept
	 * null.
	 */
	final ParcelReader reader;

	public ParcelCreator(ParcelReader reader) {
		this.reader = reader;
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return reader.readFromParcel(parcel, null);
	}

	@Override
	public Object[] newArray(int size) {
		return reader.newArray(size);
	}
}
