package com.bridazo.test.module.memoryboost.recommendrule;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.bridazo.test.module.memoryboost.MemoryFastBoostActivity;
import com.bridazo.test.module.userpresent.IUserPresentDynamicContent;
import com.ihs.app.framework.HSApplication;

/**
 * Set when the lock screen's memory button is tapped: run when the user unlocks, it opens the
 * quick memory boost, which scans for the apps to close.
 */
public class MemoryDynamicContent implements IUserPresentDynamicContent {

    public static final Parcelable.Creator<MemoryDynamicContent> CREATOR = new Parcelable.Creator<MemoryDynamicContent>() {
        @Override
        public MemoryDynamicContent createFromParcel(Parcel in) {
            return new MemoryDynamicContent();
        }

        @Override
        public MemoryDynamicContent[] newArray(int size) {
            return new MemoryDynamicContent[size];
        }
    };

    @Override
    public void execute() {
        Context context = HSApplication.c();
        Intent intent = new Intent(context, MemoryFastBoostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_KEY_TYPE_FROM", "UserPresent");
        context.startActivity(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
