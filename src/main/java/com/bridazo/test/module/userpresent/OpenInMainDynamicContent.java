package com.bridazo.test.module.userpresent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.bridazo.test.main.MainActivity;
import com.ihs.app.framework.HSApplication;

/**
 * An action without state, chosen on the lock screen: run when the user unlocks, it opens one
 * feature (a value of EXTRA_KEY_FUNCTION_NAME_JUMP_TO) in the main screen.
 */
public abstract class OpenInMainDynamicContent implements IUserPresentDynamicContent {

    private final String function;

    protected OpenInMainDynamicContent(String function) {
        this.function = function;
    }

    @Override
    public void execute() {
        Context context = HSApplication.c();
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", function);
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
