/*
 * Stand-in for the HS device framework's running-app record (com.ihs.device.clean.memory), which
 * no registry serves: a package name and the memory its processes hold, in bytes.
 */
package com.ihs.device.clean.memory;

import android.os.Parcel;
import android.os.Parcelable;

public class HSAppMemory implements Parcelable {
    private final String packageName;
    private final long size;

    public HSAppMemory(String packageName) {
        this(packageName, 0);
    }

    public HSAppMemory(String packageName, long size) {
        this.packageName = packageName;
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    /** Memory in bytes. */
    public long getSize() {
        return size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeLong(size);
    }

    public static final Creator<HSAppMemory> CREATOR = new Creator<HSAppMemory>() {
        @Override
        public HSAppMemory createFromParcel(Parcel in) {
            return new HSAppMemory(in.readString(), in.readLong());
        }

        @Override
        public HSAppMemory[] newArray(int size) {
            return new HSAppMemory[size];
        }
    };
}
