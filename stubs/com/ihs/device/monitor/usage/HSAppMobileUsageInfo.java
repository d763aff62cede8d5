/*
 * Stand-in for the HS device framework's per-app mobile data usage record, which no registry
 * serves. It keeps the obfuscated member names the app calls (a, b, d). The values are measured
 * on the device by AppUsageScanner (NetworkStatsManager, or TrafficStats). Parcelable, so a list
 * can travel as an intent extra.
 */
package com.ihs.device.monitor.usage;

import android.os.Parcel;
import android.os.Parcelable;

public class HSAppMobileUsageInfo implements Parcelable {

    private final String packageName;
    private long mobileBytes;
    private boolean system;

    public HSAppMobileUsageInfo(String packageName) {
        this.packageName = packageName;
    }

    /** Marks the entry as a system app (or the merged row of system apps). */
    public void a(boolean system) {
        this.system = system;
    }

    /** Whether the entry is a system app. */
    public boolean a() {
        return system;
    }

    /** The package name. */
    public String b() {
        return packageName;
    }

    /** Mobile bytes received plus sent. */
    public long d() {
        return mobileBytes;
    }

    /** Sets the mobile bytes received plus sent. */
    public void a(long mobileBytes) {
        this.mobileBytes = mobileBytes;
    }

    protected HSAppMobileUsageInfo(Parcel in) {
        packageName = in.readString();
        mobileBytes = in.readLong();
        system = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeLong(mobileBytes);
        dest.writeInt(system ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HSAppMobileUsageInfo> CREATOR = new Creator<HSAppMobileUsageInfo>() {
        @Override
        public HSAppMobileUsageInfo createFromParcel(Parcel in) {
            return new HSAppMobileUsageInfo(in);
        }

        @Override
        public HSAppMobileUsageInfo[] newArray(int size) {
            return new HSAppMobileUsageInfo[size];
        }
    };
}
