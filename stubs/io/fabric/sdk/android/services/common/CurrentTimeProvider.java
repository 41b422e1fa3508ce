// Stand-in for io.fabric's CurrentTimeProvider, written for this project from its callers.
package io.fabric.sdk.android.services.common;

/** A source of the current time, in milliseconds since the epoch. */
public interface CurrentTimeProvider {
    long getCurrentTimeMillis();
}
