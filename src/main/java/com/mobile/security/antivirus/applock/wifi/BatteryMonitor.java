/*
 * Keeps one shared battery snapshot, a percent level and a charging state, and pushes it to
 * listeners. Every broadcast, start() call and power event goes through update(). It derives the
 * new level and state, then calls listeners in three waves: always, on a level change, and on a
 * state change. Charging pace needs two one-percent steps in a row while charging, so the time of
 * the last level change is cleared whenever charging begins.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.ihs.app.framework.HSApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the sticky ACTION_BATTERY_CHANGED broadcast and tells listeners about level and charging
 * state changes. The receiver stays registered while anyone uses it: each listener and each
 * start() counts once, each removeListener() and stop() uncounts.
 */
public class BatteryMonitor {
    public enum BatteryState {
        STATE_CHARGING_SPEED, STATE_CHARGING_CONTINUOUS, STATE_CHARGING_TRICKLE, STATE_CHARGING_FULL, STATE_DISCHARGING
    }

    /** Listeners override the callbacks they need. */
    public interface BatteryListener {
        default void onScaleChanged(int level, int scale) {
        }

        default void onLevelChanged(int percent) {
        }

        /** msPerPercent: charging pace; percent: current level. */
        default void onRateChanged(float msPerPercent, float percent) {
        }

        default void onBatteryUpdated(float temperature, float currentLevelScaled) {
        }

        default void onChargingRemainingTimeChanged(int chargingRemainingMinutes) {
        }

        default void onBatteryLevelChanged(int previousLevel, int currentLevel) {
        }

        default void onChargingStateChanged(BatteryState previousState, BatteryState currentState) {
        }
    }

    private static final BatteryMonitor INSTANCE = new BatteryMonitor();

    private final List<BatteryListener> listeners = new ArrayList<>();
    private int users;
    /**
     * -1 until a sticky battery broadcast has been read.
     */
    private int level = -1;
    private BatteryState state = BatteryState.STATE_DISCHARGING;
    /**
     * Time of the last level change; 0 means there is no baseline yet, so no pace can be computed.
     */
    private long levelChangedTime;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update(intent);
        }
    };

    public static BatteryMonitor getInstance() {
        return INSTANCE;
    }

    private BatteryMonitor() {
        // Seeds level and state from the sticky broadcast; no listener exists yet, so nobody is
        // notified.
        refresh();
    }

    public synchronized void start() {
        // Only the first user registers the receiver; registerReceiver returns the current sticky
        // intent, which update() applies at once.
        if (users++ == 0) {
            update(HSApplication.c().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
        }
    }

    public synchronized void stop() {
        // The guard keeps extra stop() calls from driving the count below zero or unregistering
        // twice.
        if (users > 0 && --users == 0) {
            HSApplication.c().unregisterReceiver(receiver);
        }
    }

    public synchronized void addListener(BatteryListener listener) {
        listeners.add(listener);
        // Each listener holds one start() until removeListener(); adding the same listener twice
        // counts twice.
        start();
    }

    public synchronized void removeListener(BatteryListener listener) {
        // stop() runs only when the listener was really in the list, so the count stays in step.
        if (listeners.remove(listener)) {
            stop();
        }
    }

    public BatteryState getState() {
        return state;
    }

    public int getBatteryLevel() {
        return level;
    }

    public boolean isCharging() {
        return state != BatteryState.STATE_DISCHARGING;
    }

    public void onPowerConnected() {
        refresh();
    }

    public void onPowerDisconnected() {
        refresh();
    }

    /** Reads the last sticky battery broadcast. */
    private void refresh() {
        // With a null receiver nothing is registered; the call just returns the last
        // ACTION_BATTERY_CHANGED intent, or null.
        update(HSApplication.c().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    private synchronized void update(Intent intent) {
        if (intent == null) {
            return;
        }
        int rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Example: level 45 on scale 50 gives 90 percent; a scale of zero or below leaves the raw
        // value as it is.
        int newLevel = scale > 0 ? rawLevel * 100 / scale : rawLevel;
        // The extra is in tenths of a degree Celsius, so 312 becomes 31.2.
        float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        boolean plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);

        BatteryState newState;
        // While plugged in, a full status wins; otherwise below 80 is speed, 80 to 99 is
        // continuous and 100 is trickle.
        if (!plugged) {
            newState = BatteryState.STATE_DISCHARGING;
        } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
            newState = BatteryState.STATE_CHARGING_FULL;
        } else if (newLevel < 80) {
            newState = BatteryState.STATE_CHARGING_SPEED;
        } else if (newLevel < 100) {
            newState = BatteryState.STATE_CHARGING_CONTINUOUS;
        } else {
            newState = BatteryState.STATE_CHARGING_TRICKLE;
        }

        int oldLevel = level;
        BatteryState oldState = state;
        level = newLevel;
        state = newState;
        long now = System.currentTimeMillis();
        // Entering charging clears the baseline, so steps made while discharging never count as
        // charging pace.
        if (oldState == BatteryState.STATE_DISCHARGING && isCharging()) {
            levelChangedTime = 0;
        }
        // Looping over a copy lets a callback add or remove listeners without breaking the loop.
        List<BatteryListener> copy = new ArrayList<>(listeners);
        for (BatteryListener listener : copy) {
            listener.onScaleChanged(rawLevel, scale);
            listener.onBatteryUpdated(temperature, newLevel / 100f);
        }
        if (oldLevel != newLevel) {
            // A one-percent step while charging gives the pace and the time left to full.
            boolean paced = isCharging() && oldState != BatteryState.STATE_DISCHARGING
                    && newLevel == oldLevel + 1 && levelChangedTime > 0;
            // Taken before the timestamp is overwritten; it is used only when paced, when
            // levelChangedTime holds a real earlier time.
            long msPerPercent = now - levelChangedTime;
            levelChangedTime = now;
            for (BatteryListener listener : copy) {
                listener.onLevelChanged(newLevel);
                listener.onBatteryLevelChanged(oldLevel, newLevel);
                if (paced) {
                    listener.onRateChanged(msPerPercent, newLevel);
                    // Example: 180000 ms per percent at 70 percent gives 30 x 180000 / 60000 = 90
                    // minutes.
                    listener.onChargingRemainingTimeChanged((int) ((100 - newLevel) * msPerPercent / 60000));
                }
            }
        }
        if (oldState != newState) {
            for (BatteryListener listener : copy) {
                listener.onChargingStateChanged(oldState, newState);
            }
        }
    }
}
