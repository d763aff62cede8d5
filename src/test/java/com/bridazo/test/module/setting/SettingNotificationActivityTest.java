package com.bridazo.test.module.setting;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.SwitchCompat;

import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingNotificationActivityTest {

    // Each row and the switch it flips: boost, junk, cpu, battery, data thieves, game boost,
    // security, wifi, browsing history, clipboard.
    private static final int[][] ROWS = {
            {R.id.avt, R.id.avu}, {R.id.aw7, R.id.aw8}, {R.id.aw1, R.id.aw2}, {R.id.avr, R.id.avs},
            {R.id.avn, R.id.avo}, {R.id.aw5, R.id.aw6}, {R.id.aw9, R.id.aw_}, {R.id.awa, R.id.awb},
            {R.id.avv, R.id.avw}, {R.id.avz, R.id.aw0}};

    private static SettingNotificationActivity open() {
        return Robolectric.buildActivity(SettingNotificationActivity.class).setup().get();
    }

    private static boolean isOn(SettingNotificationActivity activity, int switchId) {
        return ((SwitchCompat) activity.findViewById(switchId)).isChecked();
    }

    /** A tap on a row flips its switch, and the screen opened again shows the new state. */
    @Test
    public void tappingARowFlipsItsNotificationAndTheChoiceIsKept() {
        for (int[] row : ROWS) {
            SettingNotificationActivity activity = open();
            boolean before = isOn(activity, row[1]);
            activity.findViewById(row[0]).performClick();
            assertEquals(!before, isOn(activity, row[1]));
            assertEquals(!before, isOn(open(), row[1]));
        }
    }
}
