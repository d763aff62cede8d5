/*
 * Combines a unit-to-bytes converter with two helpers that use reflection to reach private fields
 * of AppCompatSpinner and NumberPicker.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.ListPopupWindow;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class ViewReflectUtils {

    /**
     * The cases fall through, multiplying by 1024 once for each step from the given unit down to
     * bytes: 1.5 MB gives 1.5 times 1024 times 1024, which is 1572864. "B" and unknown units leave
     * the value unchanged, and the long cast drops any fraction.
     */
    public static long toBytes(double size, String unit) {
        switch (unit.toUpperCase()) {
            case "PB":
                size *= 1024;
            case "TB":
                size *= 1024;
            case "GB":
                size *= 1024;
            case "MB":
                size *= 1024;
            case "KB":
                size *= 1024;
            case "B":
            default:
                break;
        }
        return (long) size;
    }

    public static void setDropDownHeight(AppCompatSpinner spinner, int height) {
        Logger.debug("DevLog", "setDropDownHeight");
        try {

            // Reads the spinner's private field "mPopup". Any failure, including a missing field, is
            // printed and the height stays unchanged.
            Field popup = AppCompatSpinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popWindow = (ListPopupWindow) popup.get(spinner);
            Logger.debug("DevLog", "popUp = " + popWindow);
            popWindow.setHeight(height);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the declared fields for "mSelectionDivider" and replaces its value with a
     * ColorDrawable of the given color. If no such field exists, nothing changes, and the loop
     * stops at the first match.
     */
    public static void setDividerColor(NumberPicker picker, int color){
        java.lang.reflect.Field[] fields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : fields){
            if (pf.getName().equals("mSelectionDivider")){
                pf.setAccessible(true);
                try{
                    pf.set(picker,new ColorDrawable(color));
                } catch(Exception e){
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
