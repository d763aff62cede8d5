package com.mobile.security.antivirus.applock.wifi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Hands a package event to the listeners in the order of the priority map (highest first; names
 * missing from the map come last). The next listener is asked only when the current one answers false; an answer of true,
 * or no answer at all (the content is showing), ends the round.
 */
public class PlacementDispatcher<T extends PlacementListener> {
    private final List<T> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public synchronized void add(T listener) {
        listeners.add(listener);
    }

    public void dispatch(final String packageName, final Map<String, Integer> priorities) {
        final List<T> sorted;
        synchronized (this) {
            sorted = new ArrayList<>(listeners);
        }
        Collections.sort(sorted, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return Integer.compare(priorityOf(b, priorities), priorityOf(a, priorities));
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatchTo(sorted.iterator(), packageName);
            }
        });
    }

    private int priorityOf(T listener, Map<String, Integer> priorities) {
        Integer priority = priorities.get(listener.getName());
        return priority == null ? Integer.MIN_VALUE : priority;
    }

    private void dispatchTo(final Iterator<T> iterator, final String packageName) {
        if (!iterator.hasNext()) {
            return;
        }
        final T listener = iterator.next();
        Logger.debug("RR_PLACEMENT", "PlacementDispatcher ask " + listener.getName() + " for " + packageName);
        listener.check(packageName, new PlacementListener.PlacementCallback() {
            private boolean answered;

            @Override
            public void onResult(boolean result) {
                if (answered) {
                    return;
                }
                answered = true;
                if (!result) {
                    // Callbacks may come from a scan thread; the next listener runs on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dispatchTo(iterator, packageName);
                        }
                    });
                }
            }
        });
    }
}
