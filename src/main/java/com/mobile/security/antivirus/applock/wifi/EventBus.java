package com.mobile.security.antivirus.applock.wifi;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process hub for usage events: AppEvents posts them, and listeners (the application forwards
 * them to Firebase) receive every one on the posting thread.
 */
public class EventBus {

    public interface EventListener {
        void onEvent(String name, Bundle bundle);
    }

    private static final EventBus INSTANCE = new EventBus();

    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(EventListener listener) {
        listeners.add(listener);
    }

    public void post(String name, Bundle bundle) {
        for (EventListener listener : listeners) {
            listener.onEvent(name, bundle);
        }
    }
}
