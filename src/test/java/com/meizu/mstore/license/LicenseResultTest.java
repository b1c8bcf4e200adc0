/*
 * Writes a parcel by hand, reads a LicenseResult from it through CREATOR, checks a through d
 * against the written values, and writes the result back to compare bytes.
 */
package com.meizu.mstore.license;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseResultTest {
	@Test
	public void readsBackWhatItWrites() {
		Parcel written = Parcel.obtain();
		written.writeInt(3);
		written.writeInt(1);
		written.writeByteArray(new byte[] { 1, 2 });
		written.writeByteArray(new byte[] { 3 });
		written.writeInt(7);
		written.writeList(new ArrayList());
		// Rewinding is needed because reading begins at the current position, which sits at the
		// end after writing.
		written.setDataPosition(0);
		LicenseResult result = (LicenseResult) LicenseResult.CREATOR.createFromParcel(written);
		assertEquals(3, result.a());
		assertEquals(1, result.b());
		assertArrayEquals(new byte[] { 1, 2 }, result.c());
		assertArrayEquals(new byte[] { 3 }, result.d());

		Parcel again = Parcel.obtain();
		result.writeToParcel(again, 0);
		// Byte equality needs writeToParcel to reproduce every written value in order, including
		// the int 7 and the empty list that no accessor here checks.
		assertArrayEquals(written.marshall(), again.marshall());
	}
}
