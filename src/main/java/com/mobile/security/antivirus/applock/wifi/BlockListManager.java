/*
 * Each call reads the stored JSON array into a new list, changes that list and writes the whole
 * array back. Every change is therefore a read-modify-write, held under the class lock. Numbers
 * are matched with PhoneNumberUtils.compare, so two formattings of one number count as the same.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.ihs.app.framework.HSApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbers the user blocked from the call assistant, kept as a JSON array in
 * "optimizer_call_assistant". A ringing call from one of them is ended.
 */
public class BlockListManager {

    private static final String PREF_FILE = "optimizer_call_assistant";
    private static final String KEY_NUMBERS = "PREF_KEY_BLOCKED_NUMBERS";

    public static synchronized List<String> getBlockedNumbers() {
        List<String> numbers = new ArrayList<>();
        String stored = Preferences.get(HSApplication.c(), PREF_FILE).getString(KEY_NUMBERS, null);
        // When nothing is stored yet, the result is an empty list.
        if (stored != null) {
            try {
                JSONArray array = new JSONArray(stored);
                for (int i = 0; i < array.length(); i++) {
                    numbers.add(array.getString(i));
                }
            } catch (JSONException e) {
                Logger.error("BlockListManager", "unreadable block list: " + e.getMessage());
            }
        }
        return numbers;
    }

    /** Numbers already on the list (in any formatting) are not added twice. */
    public static synchronized void addNumbers(List<String> numbers) {
        List<String> blocked = getBlockedNumbers();
        for (String number : numbers) {
            // Empty entries are skipped; blocked grows inside the loop, so repeats within the
            // input are dropped too.
            if (!TextUtils.isEmpty(number) && indexOf(blocked, number) < 0) {
                blocked.add(number);
            }
        }
        save(blocked);
    }

    public static synchronized void removeNumber(String number) {
        List<String> blocked = getBlockedNumbers();
        int index;
        // Repeats until no match is left, so every stored formatting of the number goes.
        while ((index = indexOf(blocked, number)) >= 0) {
            blocked.remove(index);
        }
        save(blocked);
    }

    private static int indexOf(List<String> numbers, String number) {
        for (int i = 0; i < numbers.size(); i++) {
            if (PhoneNumberUtils.compare(numbers.get(i), number)) {
                return i;
            }
        }
        return -1;
    }

    private static void save(List<String> numbers) {
        Preferences.get(HSApplication.c(), PREF_FILE).putString(KEY_NUMBERS, new JSONArray(numbers).toString());
    }
}
