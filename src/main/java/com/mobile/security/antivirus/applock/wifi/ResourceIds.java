/*
 * Holds int constants for dimension resources, grouped in the nested Dimen class, for use wherever
 * an Android resource id is expected.
 */
package com.mobile.security.antivirus.applock.wifi;

public final class ResourceIds {

  /**
   * Dimension resource ids.
   */
  public static final class Dimen {
    
    /**
     * Each value must equal the id generated for the same resource in the built app; a mismatch
     * makes lookups resolve to another resource or throw Resources.NotFoundException.
     */
    public static final int compat_button_inset_horizontal_material = 2131165368;
    
    public static final int compat_button_inset_vertical_material = 2131165369;
    
    public static final int compat_button_padding_horizontal_material = 2131165370;
    
    public static final int compat_button_padding_vertical_material = 2131165371;
    
    public static final int compat_control_corner_material = 2131165372;
    
    public static final int compat_notification_large_icon_max_height = 2131165373;
    
    public static final int compat_notification_large_icon_max_width = 2131165374;
    
    public static final int notification_action_icon_size = 2131165636;
    
    public static final int notification_action_text_size = 2131165637;
    
    public static final int notification_big_circle_margin = 2131165638;
    
    public static final int notification_content_margin_start = 2131165640;
    
    public static final int notification_large_icon_height = 2131165643;
    
    public static final int notification_large_icon_width = 2131165644;
    
    public static final int notification_main_column_padding_top = 2131165645;
    
    public static final int notification_media_narrow_margin = 2131165646;
    
    public static final int notification_right_icon_size = 2131165649;
    
    public static final int notification_right_side_padding_top = 2131165650;
    
    public static final int notification_small_icon_background_padding = 2131165651;
    
    public static final int notification_small_icon_size_as_large = 2131165652;
    
    public static final int notification_subtext_size = 2131165653;
    
    public static final int notification_top_pad = 2131165667;
    
    public static final int notification_top_pad_large_text = 2131165668;
    
    /**
     * This field and the next one are assigned in the static block rather than inline, so they are
     * not compile-time constants. Other classes read them at run time instead of inlining the
     * number, and they cannot serve as switch case labels.
     */
    public static final int browser_actions_context_menu_max_width;
    
    public static final int browser_actions_context_menu_min_padding;
    
    static {
      // These assignments run once, when Dimen is first initialized, before any other code can
      // read the fields.
      browser_actions_context_menu_max_width = 2131165310;
      browser_actions_context_menu_min_padding = 2131165311;
    }
    
  }
}
