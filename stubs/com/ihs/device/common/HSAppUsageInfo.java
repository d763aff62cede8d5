/*
 * Stand-in for the HS device framework's app usage record (com.ihs.device.common), which no
 * registry serves: a package name and its foreground time.
 */
package com.ihs.device.common;

import android.os.Parcel;
import android.os.Parcelable;

public class HSAppUsageInfo implements Parcelable {
    private final String packageName;
    private final long foregroundTime;

    /** foregroundTime in milliseconds. */
    public HSAppUsageInfo(String packageName, long foregroundTime) {
        this.packageName = packageName;
        this.foregroundTime = foregroundTime;
    }

    public String getPackageName() {
        return packageName;
    }

    /** Foreground time in whole minutes. */
    public long e() {
        return foregroundTime / 60000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeLong(foregroundTime);
    }

    public static final Creator<HSAppUsageInfo> CREATOR = new Creator<HSAppUsageInfo>() {
        @Override
        public HSAppUsageInfo createFromParcel(Parcel in) {
            return new HSAppUsageInfo(in.readString(), in.readLong());
        }

        @Override
        public HSAppUsageInfo[] newArray(int size) {
            return new HSAppUsageInfo[size];
        }
    };
}
