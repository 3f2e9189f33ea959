/*
 * Tests the parcel helpers. A Name is written as a parcelable and read back through the CREATOR
 * built by ParcelCreators. Then a plain string is read by a ParcelCreator wrapping the same
 * reader. NameReader records the class loader each path passes, and the creators' newArray sizes
 * are checked.
 */
package parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorsTest {
	/** Both creators read a value back through the reader, with the right class loader. */
	@Test
	public void creatorsReadBackThroughReader() {
		final Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(new Name("first"), 0);
		parcel.writeString("second");
		// Rewinds so that reads start at the first value.
		parcel.setDataPosition(0);

		final ClassLoader loader = getClass().getClassLoader();
		assertEquals("first", ((Name) parcel.readParcelable(loader)).value);
		// The loader given to readParcelable must reach the reader unchanged.
		assertSame(loader, Name.READER.loader);
		// The second value was written as a bare string, so it is read by calling the creator
		// directly rather than through readParcelable.
		assertEquals("second", ((Name) new ParcelCreator(Name.READER).createFromParcel(parcel)).value);
		// The loader-less createFromParcel path is expected to pass null.
		assertNull(Name.READER.loader);
		assertEquals(3, new ParcelCreator(Name.READER).newArray(3).length);
		assertEquals(2, ParcelCreators.createCreator(Name.READER).newArray(2).length);
		parcel.recycle();
	}

	static final class Name implements Parcelable {
		static final NameReader READER = new NameReader();
		public static final Parcelable.Creator CREATOR = ParcelCreators.createCreator(READER);
		final String value;

		Name(String value) {
			this.value = value;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(value);
		}
	}

	static final class NameReader implements ParcelReader {
		ClassLoader loader;

		@Override
		public Object readFromParcel(Parcel in, ClassLoader loader) {
			// Keeps only the last loader passed. READER is static and shared, so each check must
			// follow the read it concerns.
			this.loader = loader;
			return new Name(in.readString());
		}

		@Override
		public Object[] newArray(int size) {
			return new Name[size];
		}
	}
}
