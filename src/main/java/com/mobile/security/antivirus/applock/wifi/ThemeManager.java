package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.util.TypedValue;

import com.ihs.app.framework.HSApplication;

/**
 * The colours of the app theme (colorPrimary, colorAccent of the application theme) and
 * look-ups of theme attributes. The theme colours are read again by {@link #refresh()}, which
 * screens call before they apply their own theme.
 */
public class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    private int primaryColor;
    private int accentColor;
    private boolean loaded;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** Reads the theme colours from the application theme. */
    public synchronized void refresh() {
        Context context = HSApplication.c();
        primaryColor = getAttrColor(context, R.attr.colorPrimary);
        accentColor = getAttrColor(context, R.attr.colorAccent);
        loaded = true;
    }

    private synchronized ThemeManager loaded() {
        if (!loaded) {
            refresh();
        }
        return this;
    }

    public static int getPrimaryColor() {
        return INSTANCE.loaded().primaryColor;
    }

    public static int getAccentColor() {
        return INSTANCE.loaded().accentColor;
    }

    /** The colour the attribute has in the context's theme. */
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? android.support.v4.content.ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    /** The integer value of the attribute in the context's theme. */
    public static int resolveAttrInt(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /** The resource the attribute points to in the context's theme. */
    public static int resolveAttrResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }
}
