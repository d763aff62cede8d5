/*
 * Runnable that updates the runtime's property registry under key, registering either null or a
 * ConditionalProperty built from origin, value and timestamp; unlike the other tasks, it never
 * calls ensureReady.
 */
package com.mobile.security.antivirus.applock.wifi;

final class ConditionalPropertyTask implements Runnable {
    private final TaskOwner owner;
    private final String value;
    private final String key;
    private final String origin;
    private final long timestamp;

    ConditionalPropertyTask(TaskOwner owner, String value, String key, String origin, long timestamp) {
        this.owner = owner;
        this.value = value;
        this.key = key;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // A missing value clears the entry for this key
        if (this.value == null) {
            this.owner.service.getRuntime().getPropertyRegistry().register(key, null);
            return;
        }

        // Arguments go in the order origin, value, timestamp, which differs from this task's
        // constructor order of value, key, origin, timestamp.
        ConditionalProperty conditionalProperty = new ConditionalProperty(this.origin, this.value, this.timestamp);
        this.owner.service.getRuntime().getPropertyRegistry().register(key, conditionalProperty);
    }
}
