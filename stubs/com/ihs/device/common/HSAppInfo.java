/*
 * Stand-in for the HS device framework's app record (com.ihs.device.common.HSAppInfo), which no
 * registry serves: it names one installed app by its package and travels in a Parcel.
 */
package com.ihs.device.common;

import android.os.Parcel;
import android.os.Parcelable;

public class HSAppInfo implements Parcelable {

    public static final Creator<HSAppInfo> CREATOR = new Creator<HSAppInfo>() {
        @Override
        public HSAppInfo createFromParcel(Parcel in) {
            return new HSAppInfo(in);
        }

        @Override
        public HSAppInfo[] newArray(int size) {
            return new HSAppInfo[size];
        }
    };

    protected String packageName;

    public HSAppInfo(String packageName) {
        this.packageName = packageName;
    }

    /** Subclasses read their own fields after this one. */
    protected HSAppInfo(Parcel in) {
        this.packageName = in.readString();
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HSAppInfo && packageName != null
                && packageName.equals(((HSAppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
