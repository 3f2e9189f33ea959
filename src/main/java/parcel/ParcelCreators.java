package parcel;

import android.os.Parcelable;

public final class ParcelCreators {
	/**
	 * create Parcelable Creator backed by a {@link Parcelable.ClassLoaderCreator}.
	 * @param reader Reader
	 * @return creator
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	public static Parcelable.Creator createCreator(ParcelReader reader) {
		// Always returns the class-loader-aware creator, so readers may receive either a loader or
		// null.
		return new ClassLoaderParcelCreator(reader);
	}
}
