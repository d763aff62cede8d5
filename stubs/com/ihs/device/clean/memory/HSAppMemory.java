/*
 * Stand-in for the HS device framework's running-app record (com.ihs.device.clean.memory), which
 * no registry serves: a package name and the memory its processes hold, in bytes.
 */
package com.ihs.device.clean.memory;

import android.os.Parcel;

import com.ihs.device.common.HSAppInfo;

public class HSAppMemory extends HSAppInfo {
    private final long size;

    public HSAppMemory(String packageName) {
        this(packageName, 0);
    }

    public HSAppMemory(String packageName, long size) {
        super(packageName);
        this.size = size;
    }

    private HSAppMemory(Parcel in) {
        super(in);
        size = in.readLong();
    }

    /** Memory in bytes. */
    public long getSize() {
        return size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(size);
    }

    public static final Creator<HSAppMemory> CREATOR = new Creator<HSAppMemory>() {
        @Override
        public HSAppMemory createFromParcel(Parcel in) {
            return new HSAppMemory(in);
        }

        @Override
        public HSAppMemory[] newArray(int size) {
            return new HSAppMemory[size];
        }
    };
}
