/*
 * Stand-in for the HS device framework's app usage record (com.ihs.device.common), which no
 * registry serves: a package name and its foreground time.
 */
package com.ihs.device.common;

import android.os.Parcel;

public class HSAppUsageInfo extends HSAppInfo {
    private final long foregroundTime;

    /** foregroundTime in milliseconds. */
    public HSAppUsageInfo(String packageName, long foregroundTime) {
        super(packageName);
        this.foregroundTime = foregroundTime;
    }

    private HSAppUsageInfo(Parcel in) {
        super(in);
        foregroundTime = in.readLong();
    }

    /** Foreground time in whole minutes. */
    public long e() {
        return foregroundTime / 60000;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(foregroundTime);
    }

    public static final Creator<HSAppUsageInfo> CREATOR = new Creator<HSAppUsageInfo>() {
        @Override
        public HSAppUsageInfo createFromParcel(Parcel in) {
            return new HSAppUsageInfo(in);
        }

        @Override
        public HSAppUsageInfo[] newArray(int size) {
            return new HSAppUsageInfo[size];
        }
    };
}
