/*
 * Checks what CleanResultActivity starts next and what the done page shows, chaining each screen
 * from the one before it through its started intent. One test follows a 12 KB junk clean to the
 * done page's titles and to a card that opens the CPU cooler. The other gets the charging report
 * promotion, enables the report there, and expects a later result to open the done page instead.
 * findText walks a view tree to reach a card by its label.
 */
package com.bridazo.test.module.donepage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridazo.test.module.Device;
import com.bridazo.test.module.chargingreport.recommendrule.PromoteChargingReportActivity;
import com.bridazo.test.module.cpucooler.CpuCoolerScanAndCleanActivity;
import com.bridazo.test.module.junkclean.CleanResultActivity;
import com.bridazo.test.module.setting.SettingProvider;
import com.mobile.security.antivirus.applock.wifi.JunkCleanRecord;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DonePageTest {

    @Test
    public void donePageShowsTheTitlesItIsGivenAndCardsThatOpenTheirFeature() throws Exception {
        // Clears shared state left by other tests before the cleaned size is set.
        Device.reset();
        // 12 × 1024 = 12288 bytes, which the done page formats as "12.0 KB".
        JunkCleanRecord.setLastCleanedSize(12 * 1024);
        CleanResultActivity result = Robolectric.buildActivity(CleanResultActivity.class).setup().get();
        // The done page is built from the result's started intent, so the titles it shows come
        // from that intent's extras.
        DonePageActivity done = Robolectric.buildActivity(DonePageActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals("Junk Clean", ((Toolbar) done.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("12.0 KB", ((TextView) done.findViewById(R.id.done_label_title)).getText().toString());
        assertEquals(done.getString(R.string.d_junk_cleaned), ((TextView) done.findViewById(R.id.done_label_subtitle)).getText().toString());

        RecyclerView cards = (RecyclerView) done.findViewById(R.id.done_card_list);
        // Finds the card by its label and taps it; when no view has that label, findText returns
        // null and the click throws.
        findText(cards, "COOL DOWN").performClick();
        Intent opened = shadowOf(done).getNextStartedActivity();
        assertEquals(CpuCoolerScanAndCleanActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aCleansResultShowsTheChargingReportPromotionUntilTheReportIsOn() {
        Device.reset();
        CleanResultActivity result = Robolectric.buildActivity(CleanResultActivity.class).setup().get();
        Intent promotion = shadowOf(result).getNextStartedActivity();
        assertEquals(PromoteChargingReportActivity.class.getName(), promotion.getComponent().getClassName());
        PromoteChargingReportActivity page = Robolectric.buildActivity(PromoteChargingReportActivity.class, promotion).setup().get();
        // Enabling the report from the promotion page is what lets the next result go to the done
        // page.
        page.findViewById(R.id.charging_promote_enable).performClick();
        assertTrue(SettingProvider.isChargingReportEnabled(page));

        // A new result screen with the report on is expected to start the done page instead of the
        // promotion.
        CleanResultActivity again = Robolectric.buildActivity(CleanResultActivity.class).setup().get();
        assertEquals(DonePageActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Searches depth-first in pre-order and returns the first TextView whose text has the same
     * characters as text, or null if none does. Because contentEquals compares content, styled
     * text still matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
