/*
 * Parcelable content object that, when executed, drives BatterySaverHelper either with a stored
 * int value or with its default settings, depending on an int type code. It crosses component
 * boundaries as a Parcel of exactly two ints, value first and type second, which the Parcel
 * constructor reads back in the same order.
 */
package com.bridazo.test.module.batterysaver.recommendrule;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.security.antivirus.applock.wifi.BatterySaverHelper;
import com.bridazo.test.module.userpresent.IUserPresentDynamicContent;

public class BatteryDynamicContent implements IUserPresentDynamicContent {

    /**
     * Rebuilds instances through the Parcel constructor, so the field order there must keep
     * matching writeToParcel.
     */
    public static final Parcelable.Creator<BatteryDynamicContent> CREATOR = new Parcelable.Creator<BatteryDynamicContent>() {
        @Override
        public BatteryDynamicContent createFromParcel(Parcel in) {
            return new BatteryDynamicContent(in);
        }

        @Override
        public BatteryDynamicContent[] newArray(int size) {
            return new BatteryDynamicContent[size];
        }
    };

    /**
     * Defaults to type 2, so execute applies the defaults; value stays 0 and is not used in that
     * case.
     */
    public BatteryDynamicContent() {
        type = 2;
    }

    public BatteryDynamicContent(int type) {
        this.type = type;
    }

    public BatteryDynamicContent(Parcel in) {
        // Reads value before type, mirroring writeToParcel; swapping the order on either side
        // would swap the two fields.
        value = in.readInt();
        type = in.readInt();
    }

    @Override
    public void execute() {
        // Type 1 passes value to applyValue, type 2 calls applyDefault, and any other type does
        // nothing.
        switch (type) {
            case 1:
                BatterySaverHelper.applyValue(value);
                break;
            case 2:
                BatterySaverHelper.applyDefault();
                break;
        }
    }

    private int value;
    private int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getContentName() {
        return "BatteryDynamicContent";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
        dest.writeInt(type);
    }
}
