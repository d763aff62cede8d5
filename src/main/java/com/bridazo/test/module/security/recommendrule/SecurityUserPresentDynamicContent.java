package com.bridazo.test.module.security.recommendrule;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridazo.test.module.userpresent.OpenInMainDynamicContent;

/**
 * Set as the dynamic content after the lock screen's security promotion is clicked: run when the
 * user unlocks, it opens the security scan in the main screen.
 */
public class SecurityUserPresentDynamicContent extends OpenInMainDynamicContent {

    public static final Parcelable.Creator<SecurityUserPresentDynamicContent> CREATOR = new Parcelable.Creator<SecurityUserPresentDynamicContent>() {
        @Override
        public SecurityUserPresentDynamicContent createFromParcel(Parcel in) {
            return new SecurityUserPresentDynamicContent();
        }

        @Override
        public SecurityUserPresentDynamicContent[] newArray(int size) {
            return new SecurityUserPresentDynamicContent[size];
        }
    };

    public SecurityUserPresentDynamicContent() {
        super("EXTRA_VALUE_SECURITY");
    }
}
