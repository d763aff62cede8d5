package com.bridazo.test.module.cpucooler.recommendrule;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridazo.test.module.userpresent.OpenInMainDynamicContent;

/**
 * Set when the lock screen's CPU button is tapped: run when the user unlocks, it opens the CPU
 * cooler in the main screen.
 */
public class CpuUserPresentDynamicContent extends OpenInMainDynamicContent {

    public static final Parcelable.Creator<CpuUserPresentDynamicContent> CREATOR = new Parcelable.Creator<CpuUserPresentDynamicContent>() {
        @Override
        public CpuUserPresentDynamicContent createFromParcel(Parcel in) {
            return new CpuUserPresentDynamicContent();
        }

        @Override
        public CpuUserPresentDynamicContent[] newArray(int size) {
            return new CpuUserPresentDynamicContent[size];
        }
    };

    public CpuUserPresentDynamicContent() {
        super("EXTRA_VALUE_CPU");
    }
}
