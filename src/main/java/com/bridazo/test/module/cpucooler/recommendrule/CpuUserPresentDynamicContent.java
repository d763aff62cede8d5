package com.bridazo.test.module.cpucooler.recommendrule;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.userpresent.IUserPresentDynamicContent;
import com.ihs.app.framework.HSApplication;

/**
 * Set when the lock screen's CPU button is tapped: run when the user unlocks, it opens the CPU
 * cooler in the main screen.
 */
public class CpuUserPresentDynamicContent implements IUserPresentDynamicContent {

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

    @Override
    public void execute() {
        Context context = HSApplication.c();
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_CPU");
        intent.putExtra("EXTRA_ORIGIN_NAME", "SmartLock");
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
