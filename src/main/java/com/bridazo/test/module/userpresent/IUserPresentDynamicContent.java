package com.bridazo.test.module.userpresent;

import android.os.Parcelable;

/**
 * An action chosen on the lock screen, run once the user has unlocked the phone.
 */
public interface IUserPresentDynamicContent extends Parcelable {
    void execute();

    /** The name the action is reported under. */
    default String getContentName() {
        return getClass().getSimpleName();
    }
}
