// Stand-in for io.fabric's SystemCurrentTimeProvider, written for this project from its callers.
package io.fabric.sdk.android.services.common;

/** The system clock. */
public class SystemCurrentTimeProvider implements CurrentTimeProvider {
    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
