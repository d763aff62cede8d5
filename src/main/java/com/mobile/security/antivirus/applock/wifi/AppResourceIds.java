/*
 * Holds named int identifiers, grouped into nested holder classes by kind: drawables, layouts,
 * view ids and styles. Callers read the fields directly, and nothing else lives here. Most fields
 * are compile-time constants. A few are blank finals that each holder's static block assigns, and
 * they behave differently when other classes are compiled and loaded.
 */
package com.mobile.security.antivirus.applock.wifi;

public final class AppResourceIds {
    /**
     * Identifiers for drawables. The two cancel fields are set in the static block below, and the
     * rest are constants in their declarations.
     */
    public static final class Drawable2 {

        /**
         * These two blank finals have no initializer, so they are not compile-time constants.
         * Other classes read them at run time, which loads this class and runs its static block,
         * and they cannot be used as switch case labels.
         */
        public static final int cancel;
        public static final int cancel_white;
        /**
         * A field like this, with a constant initializer, is copied into each class that reads it
         * when that class is compiled. Changing the number here has no effect on such a class
         * until it is recompiled too.
         */
        public static final int notification_action_background = 2131231380;
        public static final int notification_bg = 2131231381;
        public static final int notification_bg_low = 2131231382;
        public static final int notification_bg_low_normal = 2131231383;
        public static final int notification_bg_low_pressed = 2131231384;
        public static final int notification_bg_normal = 2131231385;
        public static final int notification_bg_normal_pressed = 2131231386;
        public static final int notification_icon_background = 2131231397;
        public static final int notification_template_icon_bg = 2131231410;
        public static final int notification_template_icon_low_bg = 2131231411;
        public static final int notification_tile_bg = 2131231412;
        public static final int notify_panel_notification_icon_bg = 2131231414;

        static {
            // Each blank final must be assigned exactly once before the static initializer
            // finishes, or the class does not compile. For example, dropping the line for
            // cancel_white is a compile error, not a silent zero.
            cancel = 2131230930;
            cancel_white = 2131230931;
        }
    }

    /**
     * Identifiers for layouts. Only criteo_htmlinterstial is deferred to the static block, and its
     * number is one below criteo_interstial's, so the two must not be swapped when edited.
     */
    public static final class Layout {

        /**
         * This is a run-time value, so code that needs it as a case label must compare it with if
         * statements instead.
         */
        public static final int criteo_htmlinterstial;
        public static final int criteo_interstial = 2131558588;
        public static final int browser_actions_context_menu_page = 2131558565;
        public static final int browser_actions_context_menu_row = 2131558566;
        public static final int notification_action = 2131558844;
        public static final int notification_action_tombstone = 2131558845;
        public static final int notification_media_action = 2131558854;
        public static final int notification_media_cancel_action = 2131558855;
        public static final int notification_template_big_media = 2131558858;
        public static final int notification_template_big_media_custom = 2131558859;
        public static final int notification_template_big_media_narrow = 2131558860;
        public static final int notification_template_big_media_narrow_custom = 2131558861;
        public static final int notification_template_custom_big = 2131558862;
        public static final int notification_template_icon_group = 2131558863;
        public static final int notification_template_lines_media = 2131558864;
        public static final int notification_template_media = 2131558865;
        public static final int notification_template_media_custom = 2131558866;
        public static final int notification_template_part_chronometer = 2131558867;
        public static final int notification_template_part_time = 2131558868;

        static {
            // This runs once, the first time any field of Layout is read that is not a
            // compile-time constant.
            criteo_htmlinterstial = 2131558587;
        }
    }

    /**
     * Identifiers for views. Six fields here are blank finals set in the static block: cancel, the
     * four cancel_ corner and side variants, and webview. The rest are constants.
     */
    public static final class ViewId {

        public static final int tag_transition_group = 2131363763;
        public static final int tag_unhandled_key_event_manager = 2131363764;
        public static final int tag_unhandled_key_listeners = 2131363765;
        public static final int normal = 2131363063;
        public static final int none = 2131363062;
        public static final int icon_group = 2131362780;
        public static final int italic = 2131362875;
        public static final int action_container = 2131361811;
        public static final int action_divider = 2131361813;
        public static final int action_image = 2131361817;
        public static final int action_text = 2131361824;
        public static final int actions = 2131361825;
        public static final int async = 2131361981;
        public static final int blocking = 2131362047;
        /**
         * Its number, 2131362119, sits directly below cancel_action's 2131362120. The variants
         * that follow, 2131362121 through 2131362125, skip 2131362123, so the fields must not be
         * renumbered by counting.
         */
        public static final int cancel;
        public static final int cancel_action = 2131362120;
        public static final int cancel_bottom_left;
        public static final int cancel_bottom_right;
        public static final int cancel_left;
        public static final int cancel_right;
        public static final int chronometer = 2131362207;
        public static final int end = 2131362541;
        public static final int end_padder = 2131362542;
        public static final int forever = 2131362631;
        public static final int icon = 2131362779;
        public static final int info = 2131362841;
        public static final int line1 = 2131362951;
        public static final int line3 = 2131362952;
        public static final int left = 2131362941;
        public static final int media_actions = 2131363018;
        public static final int notification_main_column = 2131363092;
        public static final int notification_main_column_container = 2131363093;
        public static final int right = 2131363423;
        public static final int right_icon = 2131363428;
        public static final int right_side = 2131363430;
        public static final int start = 2131363713;
        public static final int status_bar_latest_event_content = 2131363715;
        public static final int text = 2131363768;
        public static final int text2 = 2131363769;
        public static final int time = 2131363851;
        public static final int title = 2131363857;
        public static final int top = 2131363896;
        public static final int bottom = 2131362061;
        public static final int notification_background = 2131363069;
        public static final int action0 = 2131361803;
        /**
         * This is assigned last in the static block below, after the cancel fields. Since each
         * assignment is a plain constant, the order has no effect on the values.
         */
        public static final int webview;
        public static final int privacy_icon = 2131363221;
        public static final int img = 2131362836;
        public static final int buttonPanel = 2131362091;
        public static final int browser_actions_header_text = 2131362081;
        public static final int browser_actions_menu_items = 2131362084;
        public static final int browser_actions_menu_item_text = 2131362083;
        public static final int browser_actions_menu_item_icon = 2131362082;
        public static final int browser_actions_menu_view = 2131362085;

        static {
            // These assignments run together when ViewId is initialized. Until then, classes
            // reading the constant fields of ViewId do not load it at all.
            cancel = 2131362119;
            cancel_bottom_left = 2131362121;
            cancel_bottom_right = 2131362122;
            cancel_left = 2131362124;
            cancel_right = 2131362125;
            webview = 2131364009;
        }
    }

    /**
     * Identifiers for styles. AppTheme is the only blank final, and all the others are constants
     * in their declarations.
     */
    public static final class Style {
        public static final int TextAppearance_Compat_Notification = 2131951986;
        public static final int TextAppearance_Compat_Notification_Info = 2131951987;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131951988;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131951989;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131951990;
        public static final int TextAppearance_Compat_Notification_Media = 2131951991;
        public static final int TextAppearance_Compat_Notification_Time = 2131951992;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131951993;
        public static final int TextAppearance_Compat_Notification_Title = 2131951994;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131951995;
        public static final int Theme_IAPTheme = 2131952049;
        public static final int Transparent = 2131952098;
        public static final int Widget_Compat_NotificationActionContainer = 2131952177;
        public static final int Widget_Compat_NotificationActionText = 2131952178;
        public static final int Widget_Support_CoordinatorLayout = 2131952225;
        /**
         * This is read at run time through Style, so it always reflects the value assigned in this
         * class, even for callers compiled before that value changed.
         */
        public static final int AppTheme;

        static {
            // This is the lowest number in Style, yet it is set here instead of in its
            // declaration. That only changes how callers read it, not the value they get.
            AppTheme = 2131951630;
        }
    }

}
