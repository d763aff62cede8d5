package com.mobile.security.antivirus.applock.wifi;

import java.util.LinkedList;

/**
 * Keeps the most recent events of this process in memory, oldest dropped first.
 */
public class EventRecorder {

    private static final int MAX_EVENTS = 100;

    private static final EventRecorder INSTANCE = new EventRecorder();

    private final LinkedList<AnalyticsEvent> events = new LinkedList<>();

    public static EventRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(AnalyticsEvent event) {
        events.addLast(event);
        if (events.size() > MAX_EVENTS) {
            events.removeFirst();
        }
    }
}
