/*
 * Stand-in for the store's licence SDK: the Parcelable creator of LicenseResult.
 */
package com.meizu.mstore.license;

import android.os.Parcel;
import android.os.Parcelable;

final class d implements Parcelable.Creator {
	public Object createFromParcel(Parcel in) {
		return new LicenseResult(in);
	}

	public Object[] newArray(int size) {
		return new LicenseResult[size];
	}
}
