/*
 * Rebuilds Twitter objects from a Parcel and makes Twitter arrays, serving as Twitter.CREATOR.
 */
package magic.yuyong.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TwitterCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel in) {
		return new Twitter(in);
	}

	public Object[] newArray(int size) {
		return new Twitter[size];
	}
}
