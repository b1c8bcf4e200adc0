/*
 * Carries a result of two ints, two byte arrays, one more int and a list across a Parcel. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, so any
 * change to one must be matched in the other.
 */
package com.meizu.mstore.license;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LicenseResult implements Parcelable {
    public static final Creator CREATOR = new d();
    /**
     * Through the protected no-arg constructor the fields start as -1, 0, null, null, -1 and an
     * empty list.
     */
    private int a = -1;
    private int b = 0;
    private byte[] c = null;
    private byte[] d = null;
    private int e = -1;
    private ArrayList f = new ArrayList();

    protected LicenseResult() {
    }

    public int describeContents() {
        return 0;
    }

    public LicenseResult(Parcel in) {
        this.a = in.readInt();
        this.b = in.readInt();
        this.c = in.createByteArray();
        this.d = in.createByteArray();
        this.e = in.readInt();
        this.f = new ArrayList();
        // SubProduct's class loader lets readList rebuild list elements of that type.
        in.readList(this.f, SubProduct.class.getClassLoader());
    }

    public final int a() {
        return this.a;
    }

    public final int b() {
        return this.b;
    }

    protected final byte[] c() {
        return this.c;
    }

    protected final byte[] d() {
        return this.d;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.a);
        dest.writeInt(this.b);
        dest.writeByteArray(this.c);
        dest.writeByteArray(this.d);
        dest.writeInt(this.e);
        dest.writeList(this.f);
    }
}
