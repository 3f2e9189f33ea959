package parcel;

import android.os.Parcel;

/**
 * Parcelable object reader.
 */
public interface ParcelReader {
	/**
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	Object readFromParcel(Parcel in, ClassLoader loader);

	/**
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	Object[] newArray(int size);
}
